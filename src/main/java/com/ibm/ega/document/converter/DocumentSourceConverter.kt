/*
 * Converts a document's origin between DocumentSource and a nullable CodeableConceptDTO. Each
 * coding is mapped through CodingConverter, and the text is encoded with plainStringToBase64Value.
 */
package com.ibm.ega.document.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.document.models.document.DocumentSource
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentSourceConverter @Inject constructor(private val codingConverter: CodingConverter) :
    ModelConverter<CodeableConceptDTO?, DocumentSource> {
    override fun from(objOf: DocumentSource): CodeableConceptDTO? {
        // An empty source is sent as null rather than as a concept with no codings.
        return if (!objOf.isEmpty()) {
            CodeableConceptDTO(
                coding = objOf.coding.map {
                    codingConverter.from(it)
                },
                text = objOf.text.plainStringToBase64Value()
            )
        } else {
            null
        }
    }

    override fun to(objFrom: CodeableConceptDTO?): DocumentSource {
        // Never returns null. A null DTO, or one lacking coding or text, yields a source with no
        // codings and empty text, so an empty source sent as null comes back empty, not null.
        return DocumentSource(
            coding = objFrom?.coding?.map { codingConverter.to(it) } ?: emptyList(),
            text = objFrom?.text?.decoded ?: ""
        )
    }
}

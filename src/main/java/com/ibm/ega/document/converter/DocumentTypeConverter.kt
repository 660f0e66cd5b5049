/*
 * Converts a document's type between DocumentType and a nullable CodeableConceptDTO. Each coding
 * goes through CodingConverter, and the text is wrapped with plainStringToBase64Value.
 */
package com.ibm.ega.document.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.document.models.document.DocumentType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentTypeConverter @Inject constructor(private val codingConverter: CodingConverter) :
    ModelConverter<CodeableConceptDTO?, DocumentType> {
    override fun from(objOf: DocumentType): CodeableConceptDTO? {
        // Any type for which isEmpty() is true is sent as null instead of an empty concept.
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

    override fun to(objFrom: CodeableConceptDTO?): DocumentType {
        // Always returns a DocumentType. A null DTO or missing fields give an empty coding list
        // and empty text, so null on the way out becomes an empty type on the way back.
        return DocumentType(
            coding = objFrom?.coding?.map { codingConverter.to(it) } ?: emptyList(),
            text = objFrom?.text?.decoded ?: ""
        )
    }
}

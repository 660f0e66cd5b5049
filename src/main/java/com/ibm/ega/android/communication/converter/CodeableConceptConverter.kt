package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.CodeableConceptItem

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converter for [CodeableConceptDTO] and [CodeableConcept]
 */
@Singleton
class CodeableConceptConverter @Inject constructor(
        private val codingConverter: CodingConverter
) : ModelConverter<CodeableConceptDTO, CodeableConcept> {
    /**
     * Text is always wrapped, even when empty, so to() reads it back through decoded.
     */
    override fun from(objOf: CodeableConcept) = CodeableConceptDTO(objOf.coding.map { codingConverter.from(it) }, objOf.text.orEmpty().plainStringToBase64Value())
    /**
     * Never fails on missing data. A null coding list or text yields an empty coding list and
     * empty text.
     */
    override fun to(objFrom: CodeableConceptDTO) =
 CodeableConceptItem(objFrom?.coding?.map { codingConverter.to(it) }
            ?: emptyList(), objFrom?.text?.decoded ?: "")
}

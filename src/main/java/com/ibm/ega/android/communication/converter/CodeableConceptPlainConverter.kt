/*
 * Converts codeable concepts to and from the plain DTO form, which carries the text as an ordinary
 * string with no plainStringToBase64Value wrapping; each coding goes through CodingPlainConverter
 * one by one.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.CodeableConceptItem

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CodeableConceptPlainConverter @Inject constructor(
        private val codingPlainConverter: CodingPlainConverter
) : ModelConverter<CodeableConceptDTOPlain, CodeableConcept> {

    override fun from(objOf: CodeableConcept): CodeableConceptDTOPlain {
        return CodeableConceptDTOPlain(coding = objOf.coding.map { codingPlainConverter.from(it) }, text = objOf.text)
    }

    override fun to(objFrom: CodeableConceptDTOPlain): CodeableConcept {
        // A null coding list or null text in the DTO becomes an empty list or an empty string, so
        // this direction never fails on missing data.
        return CodeableConceptItem(coding = objFrom.coding?.map { codingPlainConverter.to(it) } ?: emptyList(), text = objFrom.text
                ?: "")
    }

}

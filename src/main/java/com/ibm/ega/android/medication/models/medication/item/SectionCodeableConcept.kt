/*
 * Marks a CodeableConcept as one of the section types of a medication plan. It forwards every
 * CodeableConcept member to the wrapped value through Kotlin class delegation, so it can be used
 * wherever a plain CodeableConcept is expected. The companion holds, per section, the coding
 * system, code, display and text values, and assembles two of those sections into ready-made
 * instances. As a data class, two instances are equal when their wrapped concepts are equal.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding

/**
 * Specialized facade class to distinguish the important sections types of a medication plan/overview
 */
data class SectionCodeableConcept(private val codeableConcept: CodeableConcept) : CodeableConcept by codeableConcept {
    /**
     * Constants come in groups of four (display, code, system, text) per section; the allergy and
     * vital sections have constants only, with no prebuilt instance here.
     */
    companion object {
        const val DISPLAY_SECTION_CODEABLE_CONCEPT_ALLERGY = "Allergies &or adverse reactions "
        const val CODE_SECTION_CODEABLE_CONCEPT_ALLERGY = "48765-2"
        const val SYSTEM_SECTION_CODEABLE_CONCEPT_ALLERGY = "http://loinc.org"
        const val TEXT_SECTION_CODEABLE_CONCEPT_ALLERGY = "AllergienSection"

        const val DISPLAY_SECTION_CODEABLE_CONCEPT_FREE_TEXT = "Instructions"
        const val CODE_SECTION_CODEABLE_CONCEPT_FREE_TEXT = "69730-0"
        const val SYSTEM_SECTION_CODEABLE_CONCEPT_FREE_TEXT = "http://loinc.org"
        const val TEXT_SECTION_CODEABLE_CONCEPT_FREE_TEXT = "HinweiseSection"

        const val DISPLAY_SECTION_CODEABLE_CONCEPT_VITAL = "Health concerns"
        const val CODE_SECTION_CODEABLE_CONCEPT_VITAL = "75310-3"
        const val SYSTEM_SECTION_CODEABLE_CONCEPT_VITAL = "http://loinc.org"
        const val TEXT_SECTION_CODEABLE_CONCEPT_VITAL = "GesundheitsBelange"

        const val DISPLAY_SECTION_CODEABLE_CONCEPT_MEDICATION = ""
        const val CODE_SECTION_CODEABLE_CONCEPT_MEDICATION = "19009-0"
        const val SYSTEM_SECTION_CODEABLE_CONCEPT_MEDICATION = "http://loinc.org"
        const val TEXT_SECTION_CODEABLE_CONCEPT_MEDICATION = "MedikationsplanSection"

        /**
         * Prebuilt medication section holding a single Coding built from the MEDICATION constants
         * plus the matching text. It is created once with the companion and shared by every
         * caller.
         */
        val SECTION_CODEABLE_CONCEPT_MEDICATION = SectionCodeableConcept(
            CodeableConceptItem(
                coding = listOf(
                    Coding(
                        system = SYSTEM_SECTION_CODEABLE_CONCEPT_MEDICATION,
                        code = CODE_SECTION_CODEABLE_CONCEPT_MEDICATION,
                        display = DISPLAY_SECTION_CODEABLE_CONCEPT_MEDICATION
                    )
                ),
                text = TEXT_SECTION_CODEABLE_CONCEPT_MEDICATION
            ) )

        /**
         * Prebuilt free-text section, assembled the same way from the FREE_TEXT constants.
         */
        val SECTION_CODEABLE_CONCEPT_FREE_TEXT = SectionCodeableConcept(
            CodeableConceptItem(
                coding = listOf(
                    Coding(
                        system = SYSTEM_SECTION_CODEABLE_CONCEPT_FREE_TEXT,
                        code = CODE_SECTION_CODEABLE_CONCEPT_FREE_TEXT,
                        display = DISPLAY_SECTION_CODEABLE_CONCEPT_FREE_TEXT
                    )
                ),
                text = TEXT_SECTION_CODEABLE_CONCEPT_FREE_TEXT
            ) )
    }
}

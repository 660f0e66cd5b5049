package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding

/**
 * Wrapper class for Composition Type Code Data Class
 *
 * Currently there is only a enum value for medication plans, other types have to be added to make sure resources observed can be identified properly
 *
 * Constants are extracted from CodeableConcepts for medication plan
 *
 */
data class CompositionType(val codeableConcept: CodeableConcept) : CodeableConcept by codeableConcept {
    /**
     * MEDICATION_PLAN is built from the constants above, so system, code, display and text stay
     * defined in one place. Equality of CompositionType follows the wrapped concept, its only
     * constructor property.
     */
    companion object {
        /**
         * Static system string of medication plan types
         */
        const val SYSTEM_MEDICATION_PLAN = "http://loinc.org"
        /**
         * Static medication plan code
         */
        const val CODE_MEDICATION_PLAN = "77603-9"
        /**
         * Static medication plan display string
         */
        const val DISPLAY_MEDICATION_PLAN = "Medication treatment plan.extended"
        /**
         * Static medication plan text string
         */
        const val TEXT_MEDICATION_PLAN = "Medikationsplan"
        /**
         * Static medication plan composition type definition
         */
        val MEDICATION_PLAN =
            CompositionType(
                CodeableConceptItem(
                    listOf(
                        Coding(
                            system = CompositionType.SYSTEM_MEDICATION_PLAN,
                            code = CompositionType.CODE_MEDICATION_PLAN,
                            display = CompositionType.DISPLAY_MEDICATION_PLAN
                        )
                    ), text = CompositionType.TEXT_MEDICATION_PLAN
                )
            )
    }
}

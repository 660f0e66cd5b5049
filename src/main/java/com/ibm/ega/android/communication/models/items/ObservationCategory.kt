package com.ibm.ega.android.communication.models.items

/**
 * Category of the fact, e.g. vital signs for a weight
 */
data class ObservationCategory(val codeableConcept: CodeableConcept) : CodeableConcept by codeableConcept {

    /**
     * Code and display belong with this system. The text is the German label for the same
     * category.
     */
    companion object {

        const val SYSTEM_OBSERVATION_CATEGORY = "http://hl7.org/fhir/observation-category"

        /*Vital Signs*/
        const val CODE_OBSERVATION_CATEGORY_VITAL_SIGNS = "vital-signs"
        const val DISPLAY_OBSERVATION_CATEGORY_VITAL_SIGNS = "Vital Signs"
        const val TEXT_OBSERVATION_CATEGORY_VITAL_SIGNS = "Vitalwerte"
    }
}

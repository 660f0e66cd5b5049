/*
 * Wraps a CodeableConcept that identifies which fact an Observation records, and passes every
 * CodeableConcept member through to it by delegation. The companion holds matching code, display
 * and system values for weight, height, free text, breastfeeding and creatinine, plus German text
 * labels paired with them by suffix.
 */
package com.ibm.ega.android.communication.models.items

/**
 * Defines the fact in a most specific way, like "body weight".
 */
data class ObservationCode(val codeableConcept: CodeableConcept) : CodeableConcept by codeableConcept {

    /**
     * Each of the five facts has a CODE, DISPLAY and SYSTEM constant here, and a TEXT constant in
     * the block below.
     */
    companion object {
        /*Weight*/
        const val CODE_OBSERVATION_CODE_WEIGHT = "29463-7"
        const val DISPLAY_OBSERVATION_CODE_WEIGHT = "Body weight"
        /**
         * Weight, height, breastfeeding and creatinine share this same LOINC system URL.
         */
        const val SYSTEM_OBSERVATION_CODE_WEIGHT = "http://loinc.org"

        /*Height*/
        const val CODE_OBSERVATION_CODE_HEIGHT = "8302-2"
        const val DISPLAY_OBSERVATION_CODE_HEIGHT = "Body height"
        const val SYSTEM_OBSERVATION_CODE_HEIGHT = "http://loinc.org"

        /*Text*/
        const val CODE_OBSERVATION_CODE_TEXT = "C0348080"
        const val DISPLAY_OBSERVATION_CODE_TEXT = "Condition"
        /**
         * The text code uses a different system from the four LOINC-coded facts.
         */
        const val SYSTEM_OBSERVATION_CODE_TEXT = "http://ncimeta.nci.nih.gov"

        /*Breast feed*/
        const val CODE_OBSERVATION_CODE_BREASTFEED = "63895-7"
        const val DISPLAY_OBSERVATION_CODE_BREASTFEED = "Breastfeeding status"
        const val SYSTEM_OBSERVATION_CODE_BREASTFEED = "http://loinc.org"

        /*Creatine*/
        const val CODE_OBSERVATION_CODE_CREATINE = "2160-0"
        const val DISPLAY_OBSERVATION_CODE_CREATINE = "Creatinine"
        const val SYSTEM_OBSERVATION_CODE_CREATINE = "http://loinc.org"

        /*Weight*/
        const val TEXT_OBSERVATION_CODE_WEIGHT = "Körpergewicht"
        /*Height*/
        const val TEXT_OBSERVATION_CODE_HEIGHT = "Körpergröße"
        /*Text: Diagnosis as text*/
        const val TEXT_OBSERVATION_CODE_TEXT = "Krankheiten oder Zustände"
        /*Breast feed: Status*/
        const val TEXT_OBSERVATION_CODE_BREASTFEED = "Stillstatus"
        /*Creatine*/
        const val TEXT_OBSERVATION_CODE_CREATINE = "Kreatinin"

    }
}

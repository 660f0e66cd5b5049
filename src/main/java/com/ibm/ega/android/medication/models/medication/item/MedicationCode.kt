package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.CodeableConcept

/**
 * CodeableConcepts describing a medication.
 */
data class MedicationCode(private val codeableConcept: CodeableConcept) : CodeableConcept by codeableConcept {

    /**
     * The associated pzn of the [Medication].
     * Can be found in the coding dataProvider.
     */
    val pzn: String?
        get() = coding.firstOrNull {
            // The first coding in list order with either system wins. Its code is left-padded with
            // zeros to eight characters, so "1234567" becomes "01234567"; longer codes stay
            // unchanged.
            it.system == SYSTEM_MEDICATION_CODE_PZN || it.system == SYSTEM_MEDICATION_CODE_FINISHED_DRUG
        }?.code?.padStart(8, '0')

    /**
     * Only codings with one of these two systems can supply a pzn.
     */
    companion object {
        /**
         * The coding system for a medications pzn.
         */
        const val SYSTEM_MEDICATION_CODE_PZN = "http://fhir.de/CodeSystem/ifa/pzn"

        /**
         * The coding system for a against prescription pharmacists drug key.
         */
        const val SYSTEM_MEDICATION_CODE_FINISHED_DRUG = "http://fhir.ega.de/NamingSystem/ega-abdafertigarzneimittelschluessel"
    }
}

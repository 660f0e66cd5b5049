package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.items.CodeableConcept

/**
 * Represents a wrapper for values of a CodeableConcept as used for Condition instances.
 */
data class ConditionContractCode(private val codeableConcept: CodeableConcept) :
    CodeableConcept by codeableConcept {

    /**
     * Coding system URIs for sick leave, diagnosis and practitioner qualification codings. The
     * wrapper itself adds no state.
     */
    companion object {
        const val CODING_SYSTEM_SICK_LEAVE = "http://ncimeta.nci.nih.gov"
        const val CODING_SYSTEM_DIAGNOSIS = "http://fhir.de/CodeSystem/dimdi/icd-10-gm"
        const val CODING_PRACTITIONER_QUALIFICATION =
            "http://fhir.de/CodeSystem/kbv/s-bar2-arztnrfachgruppe"
    }
}

package com.ibm.ega.android.communication.models.items.condition

import com.ibm.ega.android.communication.models.items.CodeableConcept

/**
 * Represents a wrapper for values of a CodeableConcept as used for Condition instances.
 */
data class ConditionBodySite(private val codeableConcept: CodeableConcept) :
    CodeableConcept by codeableConcept {
    companion object {
        /**
         * Coding system URI for body site codings. The wrapper adds no state of its own.
         */
        const val CONDITION_BODY_CODING_SYSTEM =
            "http://fhir.de/CodeSystem/kbv/s-icd-seitenlokalisation"
    }
}

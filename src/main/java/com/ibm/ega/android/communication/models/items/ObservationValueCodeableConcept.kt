package com.ibm.ega.android.communication.models.items

/**
 * Holds more information about the fact, e.g. a diagnosis
 */
data class ObservationValueCodeableConcept(val codeableConcept: CodeableConcept) : CodeableConcept by codeableConcept {

    /**
     * Only a system and a German text are defined here, with no matching code constant.
     */
    companion object {
        const val SYSTEM_OBSERVATION_PREGNANCY = "http://fhir.de/CodeSystem/divi/codesystem-46"
        const val TEXT_OBSERVATION_PREGNANCY = "Patient ist schwanger"
    }

}

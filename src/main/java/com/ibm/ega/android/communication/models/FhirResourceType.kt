/*
 * Maps FHIR resource type names to enum constants.
 */
package com.ibm.ega.android.communication.models

enum class FhirResourceType(val resourceType: String) {
    ALLERGY_INTOLERANCE("AllergyIntolerance"), CONDITION("Condition"), LIST("List"), OBSERVATION("Observation"),
    ORGANIZATION("Organization"), PATIENT("Patient"), PRACTITIONER("Practitioner"), MEDICATION_STATEMENT("MedicationStatement");

    companion object {
        fun fromString(resourceType: String): FhirResourceType {
            // Matching ignores case, so "patient" gives `PATIENT`. Any name not in the list throws
            // `IllegalArgumentException` rather than returning null.
            return values().firstOrNull { it.resourceType.equals(resourceType, true) }
                ?: throw IllegalArgumentException("Unknown resourceType: ${resourceType}")
        }
    }
}

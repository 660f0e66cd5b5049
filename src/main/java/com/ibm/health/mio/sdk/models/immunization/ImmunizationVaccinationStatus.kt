package com.ibm.health.mio.sdk.models.immunization

/**
 * Enumeration of the ImmunizationVaccinationStatus values
 * used in the immunization construct.
 */
enum class ImmunizationVaccinationStatus {
    /**
     * Status - completed
     */
    COMPLETED,

    /**
     * Status - enteredInError
     */
    ENTERED_IN_ERROR,

    /**
     * Status - notDone
     */
    NOT_DONE
}

package com.ibm.health.mio.sdk.models.immunization

/**
 * Enumeration of the ObservationStatus values
 * used in the Immunization Observation.
 */
enum class ObservationStatus {
    /**
     * Status - registered
     */
    REGISTERED,

    /**
     * Status - preliminary
     */
    PRELIMINARY,

    /**
     * Status - final
     */
    FINAL,

    /**
     * Status - amended
     */
    AMENDED
}

package com.ibm.health.mio.sdk.models.common

/**
 * Denotes the gender of a patient.
 */
enum class Gender
{
    /** Male */
    MALE,
    /** Female */
    FEMALE,
    /** Other */
    OTHER,
    /** Unknown gender */
    UNKNOWN
}

package com.ibm.ega.android.practitioner.models.item

/**
 * Period of a surgery day.
 */
enum class SurgeryHourTime {
    MORNING, AFTERNOON
}

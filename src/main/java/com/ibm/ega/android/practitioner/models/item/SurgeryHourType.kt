package com.ibm.ega.android.practitioner.models.item

/**
 * Start or end of a [SurgeryHour].
 */
enum class SurgeryHourType {
    FROM, TILL
}

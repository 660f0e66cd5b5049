/*
 * A titled day whose surgeryHours default to an empty list.
 */
package com.ibm.ega.android.practitioner.models.item

data class SurgeryDay(
    val title: String?,
    val surgeryHours: List<SurgeryHour> = emptyList()
)

/*
 * One surgery slot: a SurgeryHourTime plus from and till text.
 */
package com.ibm.ega.android.practitioner.models.item

data class SurgeryHour(
    val time: SurgeryHourTime?,
    val from: String?,
    val till: String?
)

/*
 * One tracking entry in which every field is nullable, so any may be absent.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.MedicationDaytime

data class CompositionTrackingEntry(
    val checked: Boolean?,
    val daytime: MedicationDaytime?,
    val customTimeStamp: String?
)

/*
 * Defines the lookup contract from a medication daytime to an optional clock time.
 */
package com.ibm.ega.notification.model.item

import com.ibm.ega.android.communication.models.items.MedicationDaytime

import org.threeten.bp.LocalTime

interface EgaMedicationTimings {
    fun getTime(medicationDaytime: MedicationDaytime): LocalTime?
}

/*
 * Defines the rows of the active medication list: a daytime section header, a single marker that
 * opens the self-added group, and a row wrapping one medication item.
 */
package com.ibm.health.ega.ui.medication.list.presentation

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.medication.model.ActiveMedicationItem

sealed class ActiveMedicationRowItem {
    data class Section(
        val medicationDaytime: MedicationDaytime,
    ) : ActiveMedicationRowItem()

    object SelfAddedSection : ActiveMedicationRowItem()

    data class Medication(
        val item: ActiveMedicationItem,
    ) : ActiveMedicationRowItem()
}

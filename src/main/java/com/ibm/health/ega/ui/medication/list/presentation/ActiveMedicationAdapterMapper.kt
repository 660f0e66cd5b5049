/*
 * Flattens active medication items into the rows an adapter shows, grouped by daytime in the
 * declaration order of MedicationDaytime. Each daytime with items gets a Section header, then its
 * prescribed items, then a SelfAddedSection marker followed by its self-added items. Within a
 * daytime, items appear in reverse input order.
 */
package com.ibm.health.ega.ui.medication.list.presentation

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.medication.model.ActiveMedicationItem

object ActiveMedicationAdapterMapper {
    fun toRowItems(itemList: List<ActiveMedicationItem>): List<ActiveMedicationRowItem> {
        val result = mutableListOf<ActiveMedicationRowItem>()
        MedicationDaytime.values().forEach { sectionType ->
            val items = itemList.filter { it.medicationDaytime == sectionType }.asReversed()
            if (items.isNotEmpty()) {
                result += ActiveMedicationRowItem.Section(
                    medicationDaytime = sectionType
                )
                items.filter { it.isSelfAdded.not() }.takeIf { it.isNotEmpty() }
                    ?.let { result += it.map { ActiveMedicationRowItem.Medication(it) } }
                // The self-added marker is added only when this daytime has at least one
                // self-added item, so it never stands alone.
                items.filter { it.isSelfAdded }.takeIf { it.isNotEmpty() }?.let {
                    result += ActiveMedicationRowItem.SelfAddedSection
                    result += it.map { ActiveMedicationRowItem.Medication(it) }
                }
            }
        }
        return result
    }
}

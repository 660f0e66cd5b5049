/*
 * Pairs a MedicationSelection with the title and description shown in its row.
 */
package com.ibm.health.ega.ui.medication.plan.select

data class MedicationSelectionListItem(
    val medicationSelection: MedicationSelection,
    val title: String,
    val description: String
)

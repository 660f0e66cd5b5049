/*
 * Holds the display-ready values for one medication's detail screen, filled in by the detail
 * mapper.
 */
package com.ibm.health.ega.ui.medication.presentation

import com.ibm.health.ui.MedicalCaseEntryPresentation

/**
 * Nullable text fields are null when the medication item lacks that value.
 */
data class MedicationDetailPresentation(
    val sourceIsUpArrow: Boolean,
    val title: String,
    val subtitle: String,
    val sourceResId: Int?,
    val isPrescriptionOnly: Boolean,
    val practitioner: String?,
    val manufacturer: String?,
    val dosageForm: String?,
    val ingredients: String?,
    val pzn: String?,
    val packageSize: String?,
    val quantity: String?,
    val pharmacy: String?,
    val note: String?,
    val whenHandedOver: String?,
    val medicalCases: List<MedicalCaseEntryPresentation>
)

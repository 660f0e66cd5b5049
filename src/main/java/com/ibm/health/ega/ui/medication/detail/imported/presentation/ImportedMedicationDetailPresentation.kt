package com.ibm.health.ega.ui.medication.detail.imported.presentation

import com.ibm.health.ui.MedicalCaseEntryPresentation

/**
 * Presentation class for the imported medication fragment.
 * @see [ImportedMedicationDetailPresentationMapper.toPresentation]
 */
data class ImportedMedicationDetailPresentation(
    val sourceIsUpArrow: Boolean,
    val title: String,
    val subtitle: String,
    val sourceResId: Int,
    val whenHandedOver: String?,
    val isOverTheCounter: Boolean,
    val practitioner: String?,
    val manufacturer: String?,
    val dosageForm: String?,
    val ingredients: String?,
    val pzn: String?,
    val packageSize: String?,
    val quantity: String?,
    val authoredOn: String?,
    val pharmacy: String?,
    val note: String?,
    val costsInfoTitles: String?,
    val costsInfoValues: String?,
    val medicalCases: List<MedicalCaseEntryPresentation>
)

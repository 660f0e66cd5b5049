/*
 * Holds the display-ready values for a dental encounter detail view, built by the mapper in this
 * package; most text fields are nullable, while the year and quarter are never null.
 */
package com.ibm.health.ega.ui.encounter.dental.presentation

import com.ibm.ega.android.communication.models.items.Period
import com.ibm.health.ui.MedicalCaseEntryPresentation

data class EncounterDentalDetailPresentation(
    val sourceIsUpArrow: Boolean,
    val title: String?,
    val subtitle: String,
    val sourceResId: Int,
    val typeOfService: String?,
    val admissionDate: String?,
    val treatments: String?,
    val practitioner: String?,
    val billablePeriod: Period?,
    val hasCostInfo: Boolean,
    val monthValue: Int?,
    val yearValue: Int,
    val quarterValue: Int,
    val medicalCases: List<MedicalCaseEntryPresentation>
)

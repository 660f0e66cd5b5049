package com.ibm.health.ega.ui.encounter.ambulant.presentation

import androidx.annotation.StringRes
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.health.ui.MedicalCaseEntryPresentation

/**
 * Data for displaying the entries within Encounter Ambulant Detail Overview Flipper
 *
 * @property sourceIsUpArrow flag to decide whether downward or upward arrow icon used
 * @property title department
 * @property subtitle author
 * @property sourceResId string resource id of the flipper source
 * @property typeOfService type of service
 * @property admissionDate admission date
 * @property freeOrderPositions free text
 * @property practitioner practitioner information
 * @property billablePeriod billable period
 * @property hasCostInfo flag to check existence of cost info
 * @property hasDiagnosesInfo flag to check existence of diagnoses info
 * @property yearValue year extracted from claim billable period
 * @property quarterValue quarter extracted from claim billable period
 * @property medicalCases medical cases related to encounter
 */
data class EncounterAmbulantDetailPresentation(
    val sourceIsUpArrow: Boolean,
    val title: String,
    val subtitle: String,
    @StringRes val sourceResId: Int,
    val typeOfService: String?,
    val admissionDate: String?,
    val freeOrderPositions: String?,
    val practitioner: String?,
    val billablePeriod: Period?,
    val hasCostInfo: Boolean,
    val hasDiagnosesInfo: Boolean,
    val yearValue: Int,
    val quarterValue: Int,
    val medicalCases: List<MedicalCaseEntryPresentation>
)

/*
 * Holds display-ready values for a condition's detail screen, including the mixed section and
 * diagnose list that the adapter renders.
 */
package com.ibm.health.ega.ui.condition.detail.presentation

import com.ibm.health.ui.MedicalCaseEntryPresentation

data class ConditionDetailPresentation(
    val title: String,
    val subtitle: String?,
    val sourceResId: Int,
    val period: String?,
    val duration: String?,
    val practitioner: String?,
    val diagnoseEntryList: List<ConditionListItem>,
    val medicalCases: List<MedicalCaseEntryPresentation>
)

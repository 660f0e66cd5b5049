/*
 * Bundles the values for one hospital encounter detail view into an immutable data class, so
 * instances compare by value and can be varied with copy.
 */
package com.ibm.health.ega.ui.encounter.hospital.presentation

import com.ibm.health.ui.MedicalCaseEntryPresentation

/**
 * Most text fields are nullable and may be absent, address pairs an Int with an optional string,
 * and medicalCases holds the nested case entries, which may be empty.
 */
data class EncounterHospitalDetailPresentation constructor(
        val sourceIsUpArrow: Boolean,
        val title: Int,
        val subtitle: String,
        val sourceResId: Int,
        val periodStart: String?,
        val periodEnd: String?,
        val principleDiagnosis: String?,
        val secondaryDiagnosis: String?,
        val organization: String?,
        val address: Pair<Int, String?>,
        val type: String?,
        val claim: String?,
        val procedure: String?,
        val admitSource: Int?,
        val dismissingDepartment: String?,
        val otherDepartment: String?,
        val patientNumber: String?,
        val totalCosts: String?,
        val medicalCases: List<MedicalCaseEntryPresentation>
)

package com.ibm.health.ega.ui.medication.plan.details

/**
 * Object for displaying medication plan details
 */
data class MedicationPlanDetails(
    val title: String,
    val json: String
)

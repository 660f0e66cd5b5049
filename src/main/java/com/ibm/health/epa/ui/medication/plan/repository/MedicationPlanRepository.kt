package com.ibm.health.epa.ui.medication.plan.repository

/**
 * Both members suspend, so callers need a coroutine; results are decoded text, not bytes.
 */
interface MedicationPlanRepository {

    /**
     * Returns all medication plans as decoded document strings
     *
     */
    suspend fun getAllMedicationPlans(): List<String>

    /**
     * Returns a medication plan based on the compositionId as String
     *
     * @param compositionId the unique ID of the medication plan
     */
    suspend fun getMedicationPlan(compositionId: String): String
}

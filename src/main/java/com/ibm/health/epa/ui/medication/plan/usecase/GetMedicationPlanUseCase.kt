/*
 * Loads a medication plan by composition ID as a suspending call, returning the repository's
 * string result unchanged.
 */
package com.ibm.health.epa.ui.medication.plan.usecase

import com.ibm.health.epa.ui.medication.plan.repository.MedicationPlanRepository

class GetMedicationPlanUseCase(private val repository: MedicationPlanRepository) {
    suspend fun execute(compositionId: String): String {
        return repository.getMedicationPlan(compositionId)
    }
}

package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.medicationplanxml.models.item.MedicationPlan

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The user's stored medication plan, ready to show (fails when there is none) or to export (empty
 * when there is none).
 */
interface EgaGetMedicationPlanForDisplayUseCase {
    fun getMedicationPlanForDisplay(): Single<MedicationPlan>

    fun getMedicationPlanForExport(): Maybe<MedicationPlan>
}

package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.medicationplanxml.models.item.MedicationplanCompositionMedications

import io.reactivex.Single

/**
 * Loads a medication plan: its composition and the medications the composition's statements refer to.
 */
interface EgaGetMedicationPlanUseCase {
    fun getCompositionAndMedications(compositionId: String): Single<MedicationplanCompositionMedications>
}

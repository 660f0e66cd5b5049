/*
 * Supplies a MedicationForMedicationPlan's localIdentifier as its key, injected into
 * MedicationForMedicationPlanInteractor as that class's identifier provider.
 */
package com.ibm.ega.android.medication.interactor.medicationformedicationplan

import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationForMedicationPlanIdentifierProvider @Inject constructor() :
    (MedicationForMedicationPlan) -> (String) {

    override fun invoke(medicationForMedicationPlan: MedicationForMedicationPlan): String =
        medicationForMedicationPlan.localIdentifier
}

/*
 * Supplies a MedicationAdministration's localIdentifier as its key, injected into
 * MedicationAdministrationInteractor as that class's identifier provider.
 */
package com.ibm.ega.android.medication.interactor.medicationadministration

import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MedicationAdministrationIdentifierProvider @Inject constructor() :
    (MedicationAdministration) -> (String) {

    override fun invoke(medicationAdministration: MedicationAdministration): String =
        medicationAdministration.localIdentifier
}

package com.ibm.ega.android.medication.interactor

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.medication.data.repositories.medication.MedicationRepository
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.util.ifEmptyDeleteFromMedicalCases

import io.reactivex.Maybe

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Default interactor for medications.
 */
@Singleton
class MedicationInteractor @Inject constructor(
    repository: MedicationRepository,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val featureToggleInteractor: EgaFeatureToggleInteractor
) : StandardInteractor<String, MedicationItem, EgaError>(repository, MedicationItem::localIdentifier) {

    /**
     * A medication that is gone is also taken out of the medical cases that still point at it.
     */
    override fun get(id: String): Maybe<MedicationItem> =
        super.get(id).ifEmptyDeleteFromMedicalCases(id, ObjectType.MEDICATION_DISPENSE, featureToggleInteractor, medicalCaseInteractor)
}

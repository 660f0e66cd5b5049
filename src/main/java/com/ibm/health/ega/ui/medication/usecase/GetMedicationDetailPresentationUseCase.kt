/*
 * Builds medication detail presentations by pairing the medication item stream with the
 * medication's medical cases and passing each pair to the presentation mapper.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.ega.ui.medication.presentation.MedicationDetailPresentation
import com.ibm.health.ega.ui.medication.presentation.MedicationDetailPresentationMapper
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class GetMedicationDetailPresentationUseCase(
    private val presentationMapper: MedicationDetailPresentationMapper,
    private val medicationInteractor: Interactor<String, MedicationItem, EgaError>,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor
) {
    fun execute(
        medicationItemId: String,
        isMedicalCaseFeatureEnabled: Boolean = false
    ): Observable<MedicationDetailPresentation> {
        // zip pairs the n-th emission of each source, so when the feature is disabled and the
        // cases side emits one empty list, only the first item emission yields a presentation.
        return Observable.zip(
            fetchMedicationItem(medicationItemId),
            fetchMedicalCases(medicationItemId, isMedicalCaseFeatureEnabled),
            buildPresentation()
        )
    }

    private fun fetchMedicationItem(medicationItemId: String): Observable<MedicationItem> {
        return medicationInteractor.connect(medicationItemId)
    }

    private fun fetchMedicalCases(
        medicationItemId: String,
        isFeatureEnabled: Boolean
    ): Observable<List<MedicalCase>> {
        // When enabled, cases are listed for the medication id with the MEDICATION_DISPENSE object
        // type.
        return if (isFeatureEnabled) {
            medicalCaseInteractor.listForId(
                id = medicationItemId,
                objType = ObjectType.MEDICATION_DISPENSE
            ).toObservable()
        } else {
            Observable.just(emptyList())
        }
    }

    /**
     * The mapper receives the item and its cases together and builds the presentation from both.
     */
    private fun buildPresentation(): BiFunction<MedicationItem, List<MedicalCase>, MedicationDetailPresentation> {
        return BiFunction { medicationItem, medicalCases ->
            presentationMapper.toPresentation(medicationItem, medicalCases)
        }
    }
}

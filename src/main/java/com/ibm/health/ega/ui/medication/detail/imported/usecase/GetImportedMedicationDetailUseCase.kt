/*
 * Builds the detail presentation for one imported medication on the IO dispatcher. The medication,
 * its claim and, if asked for, its MEDICATION_DISPENSE medical cases are fetched side by side,
 * then passed together to the presentation mapper.
 */
package com.ibm.health.ega.ui.medication.detail.imported.usecase

import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.claim.EgaMedicationClaimInteractor
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.ega.ui.medication.detail.imported.presentation.ImportedMedicationDetailPresentation
import com.ibm.health.ega.ui.medication.detail.imported.presentation.ImportedMedicationDetailPresentationMapper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.withContext

class GetImportedMedicationDetailUseCase(
    private val medicationInteractor: Interactor<String, MedicationItem, EgaError>,
    private val medicationClaimInteractor: EgaMedicationClaimInteractor,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val medicationMapper: ImportedMedicationDetailPresentationMapper
) {
    /**
     * If any fetch fails, coroutineScope cancels the other fetches and rethrows the error to the
     * caller.
     */
    suspend fun execute(medicationId: String, includeMedicalCases: Boolean = false): ImportedMedicationDetailPresentation =
        withContext(dispatchers.io) {
            coroutineScope {
                // The medication, its claim and the related medical cases are loaded concurrently
                val medicationItem = async { medicationInteractor.connect(medicationId).awaitFirst() }
                // When the claim Maybe completes empty, the result is null, so the mapper gets no
                // claim.
                val medicationClaim = async { medicationClaimInteractor.getByMedicationId(medicationId).awaitSingleOrNull() }

                val medicalCases = async {
                    // When includeMedicalCases is false, which is the default, no call is made and
                    // an empty list is passed on.
                    if (includeMedicalCases) medicalCaseInteractor.listForId(medicationId, ObjectType.MEDICATION_DISPENSE).await()
                    else listOf()
                }

                // All three fetches are already running, so awaiting them in this order does not
                // slow them down. Only the medication's first emission is used, and awaitFirst
                // throws if that stream ends before emitting.
                medicationMapper.toPresentation(medicationItem.await(), medicationClaim.await(), medicalCases.await())
            }
        }
}

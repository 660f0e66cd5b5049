/*
 * Holds the reactive state of the detail screen for one imported medication entry. Constructing it
 * starts two independent coroutines on the given scope: one loads the detail presentation and one
 * builds a link to a medical case entry. Each result is published through its own
 * MutableValueFlow, which starts at null, so observers see null until that load finishes.
 * loadMedicationDetails is public and can be called again later to reload the presentation.
 */
package com.ibm.health.ega.ui.medication.detail.imported

import com.ensody.reactivestate.BaseReactiveState
import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.di.getEgaDeps
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medication.detail.imported.presentation.ImportedMedicationDetailPresentation
import com.ibm.health.ega.ui.medication.detail.imported.usecase.GetImportedMedicationDetailUseCase
import com.ibm.health.ega.ui.medication.detail.imported.usecase.GetImportedMedicationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitSingleOrNull

class ImportedMedicationDetailState(
    scope: CoroutineScope,
    private val entryId: String,
    private val getMedicationUseCase: GetImportedMedicationUseCase =
        getEgaDeps().medication.importedMedicationUseCase(),
    private val getMedicationDetailUseCase: GetImportedMedicationDetailUseCase =
        getEgaDeps().medication.importedMedicationDetailUseCase()
) : BaseReactiveState<BaseEvents>(scope) {

    /**
     * Set to the detail use case's result and replaced again on every call to
     * loadMedicationDetails.
     */
    val presentation = MutableValueFlow<ImportedMedicationDetailPresentation?>(null)
    /**
     * Stays null when the item lookup yields no value or the item has no meta.
     */
    val medicalCaseEntryLink = MutableValueFlow<MedicalCaseEntryLink?>(null)

    init {
        loadMedicationDetails()
        launch {
            loadMedicalCaseEntryLink()
        }
    }

    /**
     * The lookup runs on the IO dispatcher; if the Rx source completes without a value, the result
     * is null and the link is not set.
     */
    private suspend fun loadMedicalCaseEntryLink() {
        withContext(dispatchers.io) {
            getMedicationUseCase.get(entryId).awaitSingleOrNull()
        }?.let { medicationItem ->
            medicationItem.meta?.let {
                medicalCaseEntryLink.value = MedicalCaseEntryLink(
                    medicationItem.identifier,
                    ObjectType.MEDICATION_DISPENSE,
                    it,
                    medicationItem.tradeName ?: "",
                    medicationItem.prescriber?.name?.text
                )
            }
        }
    }

    fun loadMedicationDetails() {
        launch {
            // The medical case feature flag is read again on each call and passed to the use case
            // along with the entry id.
            presentation.value = getMedicationDetailUseCase.execute(
                entryId,
                EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)
            )
        }
    }
}

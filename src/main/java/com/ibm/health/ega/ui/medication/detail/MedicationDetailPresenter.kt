/*
 * Drives a medication detail screen: each refresh reads the active medication list, keeps the
 * items whose identifier matches this entry, and uses their self-added flags to set up the menu
 * and the active-medication header. The same flags decide whether the body is filled from an
 * imported item or from the loaded detail presentation. The intake quantities per daytime and the
 * intake interval are derived from the same matching items. Edit, back and delete share the
 * EntityStore: edit fills it, while back and a successful delete clear it. Rx subscriptions go
 * through disposeOnUnbind, and coroutine work runs in launch with IO calls wrapped in withContext.
 */
package com.ibm.health.ega.ui.medication.detail

import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.PeriodUnit
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BaseCoroutinePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.asItemNotFound
import com.ibm.health.ega.ui.common.util.displayAddress
import com.ibm.health.ega.ui.common.util.displayName
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ega.ui.medication.model.ActiveMedicationItem
import com.ibm.health.ega.ui.medication.presentation.MedicationDetailPresentation
import com.ibm.health.ega.ui.medication.usecase.ActiveMedicationUseCase
import com.ibm.health.ega.ui.medication.usecase.DeleteMedicationUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationDetailPresentationUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationUseCase
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import com.ibm.health.ui.HuiMedicalCase
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.util.listOfNotBlank
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

/**
 * This presenter displays the details of a medication entry, either from its detail presentation or,
 * if the entry was imported into active medication, from the corresponding [ActiveMedicationItem].
 */
internal class MedicationDetailPresenter(
    private val entryId: String,
    private val medicationMapper: EgaMedicationMapper,
    private val medicationInteractor: Interactor<String, MedicationItem, EgaError>,
    private val getMedicationUseCase: GetMedicationUseCase,
    private val deleteMedicationUseCase: DeleteMedicationUseCase,
    private val getMedicationDetailPresentationUseCase: GetMedicationDetailPresentationUseCase,
    private val activeMedicationUseCase: ActiveMedicationUseCase,
    private val store: EntityStore<MedicationEntity>,
    private val scheduler: SchedulerProvider,
    scope: CoroutineScope
) : BaseCoroutinePresenter<MedicationDetailView>(launcherScope = scope) {

    /**
     * Because refresh runs on every bind, returning to the screen re-reads the active medication
     * and redraws the menu, header and intake data.
     */
    override fun afterBind(view: MedicationDetailView) {
        refresh()
    }

    fun onEditAction() {
        // The item is fetched and mapped into an UPDATE-state entity, which is then passed to
        // store.loadOrInitialize. Each emitted entity opens edit mode with its medicationId, or
        // with an empty id when that is null.
        disposeOnUnbind(
            store.loadOrInitialize(
                medicationInteractor.get(entryId).toSingle()
                    .map {
                        // The unit position is found by matching the item's unit text against
                        // localized strings; see unitToCode.
                        toEntity(it)
                    }).toObservable()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onNext = {
                        view?.showMedicationEditMode(it.medicationId ?: "")
                    },
                    onError = {
                        doOnError(it)
                    }
                )
        )
    }

    /**
     * Every error path in this presenter that is not just logged ends here and is passed to the
     * view.
     */
    override fun doOnError(throwable: Throwable) {
        view?.onError(throwable)
    }

    fun onBackButtonClicked() {
        // The view closes whether or not removing the stored entity succeeds; a failure is only
        // logged, so leaving the screen never depends on the store.
        disposeOnUnbind(
            store.remove()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        view?.close()
                        Lumber.e(it)
                    },
                    onComplete = {
                        view?.close()
                    }
                )
        )
    }

    /**
     * Entries in active medication get a dialog with active-medication wording, and confirming it
     * also removes them from the composition. Other entries confirm straight into
     * onDeleteConfirmed.
     */
    fun onDeleteAction(isInActiveMedication: Boolean) {
        if (isInActiveMedication) view?.showDialog(
            EgaDialog.Delete(
                titleRes = R.string.ega_active_medication_delete_pop_up_title,
                messageRes = R.string.ega_active_medication_delete_pop_up_text,
                positiveAction = { deleteWithActiveMedication() }
            )
        )
        else view?.showDialog(EgaDialog.Delete(positiveAction = { onDeleteConfirmed() }))
    }

    /**
     * The loading state is toggled around the delete, and the screen closes only on success. The
     * stored entity is removed separately by deleteMedication's doAfterSuccess.
     */
    fun onDeleteConfirmed() {
        disposeOnUnbind(
            deleteMedication().applySchedulers(scheduler).toggleLoading { setRxLoading(it) }.subscribeBy(
                onSuccess = {
                    view?.close()
                },
                onError = {
                    doOnError(it)
                }
            )
        )
    }

    /**
     * Loads the active medication and sets up the menu, the active medication header and the intake details of this entry.
     * Entries imported into active medication (not self added) are shown from their [ActiveMedicationItem]; otherwise the
     * presentation is loaded and the medical case link is bound.
     */
    fun refresh() {
        launch {
            // Only the active medication fetch runs on the IO dispatcher; the rest of the block,
            // including every view call, stays in launch's context.
            val activeMedication = withContext(dispatchers.io) { activeMedicationUseCase.getActiveMedication() }
            // The header treats the entry as addable only when both active-medication features are
            // activated.
            val isActive = EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_ADD_ACTIVE_MEDICATION)
                    && EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_ACTIVE_MEDICATION)
            // A null item list becomes empty, which makes every flag below false. For example, an
            // entry absent from active medication gets isNotSelfAdded = false and isSelfAdded =
            // false.
            val relevantItems =
                activeMedication.activeMedicationItems?.filter { it.identifier == entryId } ?: emptyList()
            // Both flags read only the first matching item. Comparing with false and true means a
            // missing match or a null isSelfAdded gives false for both, so the two are never true
            // together.
            val isNotSelfAdded = relevantItems.firstOrNull()?.isSelfAdded == false
            val isSelfAdded = relevantItems.firstOrNull()?.isSelfAdded == true
            // isMisc applies only to imported (not self-added) items whose daytime is MISC.
            val isMisc = isNotSelfAdded && relevantItems.firstOrNull()?.medicationDaytime == MedicationDaytime.MISC
            // A missing item or a null isMedPlanMisc counts as not a med-plan medication.
            val isMedPlanMed = relevantItems.firstOrNull()?.isMedPlanMisc ?: false
            view?.setupMenu(
                isNotSelfAdded,
                isSelfAdded
            )
            // First flag: features on and the entry is not in active medication, or it is an
            // imported MISC item. Second flag: features on and self-added, or a med-plan item. For
            // example, no match with both features on gives (true, false). The callbacks capture
            // relevantItems from this refresh run.
            view?.setupActiveHeader(
                (isActive && !isSelfAdded && !isNotSelfAdded) || isMisc,
                (isActive && isSelfAdded) || isMedPlanMed,
                onAddClicked = {
                    val hint = relevantItems.mapNotNull { it.displayHint }.firstOrNull()
                    view?.startAddToActiveMedication(entryId, "", hint.orEmpty())
                },
                onEditClicked = {
                    val doses = relevantItems.mapNotNull { it.dosage }
                    val period = relevantItems.mapNotNull { it.effectivePeriod }.firstOrNull()
                    val displayHint = relevantItems.mapNotNull { it.displayHint }.firstOrNull()
                    view?.showExtensionEditBottomSheet(entryId, displayHint, period, doses)
                },
                onRemoveClicked = {
                    removeFromActiveMedication()
                }
            )
            // Imported entries are drawn from the item itself, without loading the presentation or
            // binding the case link. The case link is bound only when the view's container is a
            // HuiMedicalCase.
            if (isNotSelfAdded) {
                relevantItems.firstOrNull()?.let {
                    showActiveMedication(it)
                }
            } else {
                loadPresentation()
                val hmc = view?.medicalCaseContainer
                if (hmc is HuiMedicalCase) bindMedicalCaseLink(hmc)
            }
            // Each daytime sums the rounded dose values of its items, counting a missing dose as
            // 0. For example, morning doses of 0.5 and 1.4 round to 1 and 1, giving 2.
            val morningDoses = sumDoseByDaytime(relevantItems, MedicationDaytime.MORNING)
            val noonDoses = sumDoseByDaytime(relevantItems, MedicationDaytime.NOON)
            val eveningDoses = sumDoseByDaytime(relevantItems, MedicationDaytime.EVENING)
            val nightDoses = sumDoseByDaytime(relevantItems, MedicationDaytime.NIGHT)
            // When the four sums add up to zero, setIntakeQuantity is not called at all.
            if (morningDoses + noonDoses + eveningDoses + nightDoses > 0) view?.setIntakeQuantity(
                morningDoses,
                noonDoses,
                eveningDoses,
                nightDoses
            )
            // Runs only when a matching item exists. The repetition is taken from the first item
            // that has a timing repeat.
            if (isNotSelfAdded || isSelfAdded) {
                var repetition = relevantItems.mapNotNull { it.dosage?.timing?.repeat }.firstOrNull()
                // For imported non-med-plan items, only the period and unit of the copy are
                // replaced; for example, every 2.0 WEEK becomes every 1.0 DAY while the other
                // repeat fields are kept.
                if (isNotSelfAdded && !isMedPlanMed && repetition != null) repetition =
                    repetition.copy(period = 1.0, periodUnit = PeriodUnit.DAY)
                view?.setIntakeInterval(repetition)
                view?.setHint(relevantItems.mapNotNull { it.displayHint }.firstOrNull())
            }
        }
    }

    private fun loadPresentation() {
        // The medical-case feature flag is passed to the presentation request and also decides
        // whether the case tags are shown.
        val isActive = EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)
        // Each emitted presentation redraws the fields. An error that asItemNotFound maps to
        // non-null closes the screen; any other error goes to doOnError.
        disposeOnUnbind(
            getMedicationDetailPresentationUseCase.execute(entryId, isActive)
                .applySchedulers(scheduler)
                .toggleLoading { setRxLoading(it) }
                .subscribeBy(
                    onNext = { presentation ->
                        showPresentation(presentation, isActive)
                    },
                    onError = { throwable ->
                        throwable.asItemNotFound()?.let { view?.close() } ?: doOnError(throwable)
                    }
                )
        )
    }

    private fun bindMedicalCaseLink(
        medicalCaseView: HuiMedicalCase
    ) {
        // The button action is set only after the item loads. A load failure is only logged and
        // the button gets no action from here.
        disposeOnUnbind(
            getMedicationUseCase.get(entryId)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onSuccess = { medicationItem ->
                        medicalCaseView.setButtonAction {
                            // Tapping the button does nothing when the loaded item has no meta,
                            // because the link needs it.
                            medicationItem.meta?.let { meta ->
                                view?.showMedicalCaseLinkBottomSheet(
                                    MedicalCaseEntryLink(
                                        objectId = medicationItem.identifier,
                                        objectType = ObjectType.MEDICATION_DISPENSE,
                                        meta = meta,
                                        title = medicationItem.tradeName.orEmpty(),
                                        subtitle = medicationItem.prescriber?.name?.text
                                    )
                                )
                            }
                        }
                    },
                    onError = { Lumber.e(it) }
                )
        )
    }

    private fun showPresentation(presentation: MedicationDetailPresentation, isActive: Boolean) {
        // An empty string is passed for entries that are not prescription-only, so the label is
        // cleared rather than left unset.
        view?.setPrescriptionInfo(if (presentation.isPrescriptionOnly) view?.getString(R.string.ega_medication_prescription_form_label) else "")
        // The subtitle and the source label, when present, are joined into lines separated by
        // newlines.
        view?.setDetailViewHeaderInfo(
            title = presentation.title,
            subtitle = listOfNotBlank(
                presentation.subtitle,
                presentation.sourceResId?.let { view?.getString(it) }
            ).joinToString("\n")
        )
        view?.setPractitioner(presentation.practitioner)
        view?.setManufacturer(presentation.manufacturer)
        view?.setDosageForm(presentation.dosageForm)
        view?.setIngredients(presentation.ingredients)
        view?.setPznNumber(presentation.pzn)
        view?.setPackageSize(presentation.packageSize)
        view?.setQuantityValue(presentation.quantity)
        view?.setPharmacyInfo(presentation.pharmacy)
        view?.setNoteText(presentation.note)
        view?.setPurchaseDate(presentation.whenHandedOver)

        // Case tags are shown only when the medical-case feature was active for the request.
        if (isActive) view?.showMedicalCaseTags(presentation.medicalCases)
    }

    private fun showActiveMedication(activeMedicationItem: ActiveMedicationItem) {
        // The title falls back from title to altTitle to an empty string. The subtitle always adds
        // the imported-source label after the practitioner's name.
        view?.setDetailViewHeaderInfo(
            title = activeMedicationItem.title ?: activeMedicationItem.altTitle ?: "",
            subtitle = listOfNotBlank(
                activeMedicationItem.practitioner?.displayName(),
                view?.getString(R.string.ega_entry_source_imported_subtitle)
            ).joinToString(
                "\n"
            )
        )
        view?.setPrescriptionInfo(
            if (activeMedicationItem.isPrescriptionOnly == true) view?.getString(
                R.string.ega_medication_prescription_form_label
            ) else ""
        )
        // The practitioner is shown by address here. This path sets no pharmacy, note or purchase
        // date.
        view?.setPractitioner(activeMedicationItem.practitioner?.displayAddress())
        view?.setManufacturer(activeMedicationItem.manufacturer)
        view?.setDosageForm(activeMedicationItem.dosageForm)
        view?.setIngredients(activeMedicationItem.substance)
        view?.setPznNumber(activeMedicationItem.pzn)
        view?.setPackageSize(activeMedicationItem.packageSize)
        view?.setQuantityValue(activeMedicationItem.packageQuantity)
    }

    /**
     * The unit text is compared with localized strings, so the result depends on the view's
     * resources. Value2 maps to 0, value3 to 1 and value0 to 2; any other unit gives null.
     */
    private fun unitToCode(unit: String?): Int? = when (unit) {
        view?.getString(R.string.ega_medication_unit_value2) -> 0
        view?.getString(R.string.ega_medication_unit_value3) -> 1
        view?.getString(R.string.ega_medication_unit_value0) -> 2
        else -> null
    }

    /**
     * Prepares the given item for saving as an entity. The conversion is done using [EgaMedicationMapper.medicationItemToEntity] function.
     */
    private fun toEntity(item: MedicationItem): MedicationEntity =
        medicationMapper.medicationItemToEntity(
            medicationEntity = MedicationEntity(medicationState = MedicationState.UPDATE),
            medication = item,
            unitPosition = unitToCode(item.quantity?.unit?.value)
        )

    /**
     * Removes the locally stored medication entity after the medication item was deleted.
     */
    private fun removeMedicationEntity(item: MedicationItem) {
        // Clears the shared store once the item is deleted. A failure is only logged and does not
        // affect the already finished delete.
        disposeOnUnbind(
            store.remove()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { Lumber.e(it) }
                )
        )
    }

    /**
     * doAfterSuccess starts the store removal after the subscriber has received the deleted item;
     * it runs on success only, so a failed delete keeps the stored entity.
     */
    internal fun deleteMedication(): Single<MedicationItem> =
        deleteMedicationUseCase.delete(entryId).doAfterSuccess { removeMedicationEntity(it) }

    /**
     * Nothing changes until the dialog is confirmed. After that, the entry is removed from the
     * composition and refresh redraws the header, menu and intake data without it.
     */
    internal fun removeFromActiveMedication() {
        view?.showDialog(
            EgaDialog.Delete(
                titleRes = R.string.ega_medication_alert_remove_active_medication_title,
                messageRes = R.string.ega_medication_alert_remove_active_medication_text,
                positiveButtonText = R.string.ega_delete,
                positiveAction = {
                    launch {
                        // The removal runs on IO and must finish before refresh, otherwise refresh
                        // would still find the entry in active medication.
                        withContext(dispatchers.io) { activeMedicationUseCase.removeFromComposition(entryId) }
                        refresh()
                    }
                }
            )
        )
    }

    /**
     * Items with another daytime are filtered out, and an empty list sums to 0.
     */
    private fun sumDoseByDaytime(items: List<ActiveMedicationItem>, medicationDaytime: MedicationDaytime): Int =
        items.filter { it.medicationDaytime == medicationDaytime }.sumOf { it.dosage?.doseQuantity?.value?.roundToInt() ?: 0 }


    /**
     * The entry is removed from the composition first and then deleted. await rethrows delete
     * errors, which launch reports through doOnError on the screen's thread, so close is only
     * reached when both steps succeed.
     */
    internal fun deleteWithActiveMedication() {
        launch {
            withContext(dispatchers.io) {
                activeMedicationUseCase.removeFromComposition(entryId)
                // The await call suspends inside the IO context until the delete Single finishes;
                // its doAfterSuccess then starts the store removal.
                deleteMedication().await()
            }
            view?.close()
        }
    }
}

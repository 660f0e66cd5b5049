/*
 * Handles the medication input bottom sheet. It keeps the form fields in a draft MedicationEntity
 * held by the EntityStore, and when the user moves on it either creates a new medication item or
 * merges the draft into an existing one. The item is then uploaded and mirrored as a timeline
 * item. onViewCreated records whether an existing medication is already among the self-added
 * active medications, and handleMedicationItem compares that with isActiveMedicationSelected to
 * decide between an add or remove prompt and closing the sheet. Most work runs as Rx chains on the
 * io scheduler with results observed on main, and each subscription is tracked through
 * addDisposable.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.allinput

import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BaseCoroutinePresenter
import com.ibm.health.ega.ui.common.util.toTimelineItem
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ega.ui.medication.usecase.ActiveMedicationUseCase
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class MedicationScanAllInputPresenter(
    private val entityStore: EntityStore<MedicationEntity>,
    val activeMedicationUseCase: ActiveMedicationUseCase,
    private val medicationMapper: EgaMedicationMapper,
    private val medicationInteractor: Interactor<in String, MedicationItem, EgaError>,
    private val timelineInteractor: PaginatingInteractor<
            in String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>
            >,
    private val schedulerProvider: SchedulerProvider,
    scope: CoroutineScope,
) : BaseCoroutinePresenter<MedicationScanAllInputView>(launcherScope = scope) {

    /**
     * Stays null until onViewCreated resolves a medication that is not in CREATE state, so for a
     * newly created medication it is normally still null when handleMedicationItem compares it
     * with activeMedicationFound. It is public and mutable, so other code can also change the
     * selection.
     */
    var isActiveMedicationSelected: MutableStateFlow<Boolean?> = MutableStateFlow(null)

    // Whether the loaded medication was already among the self-added active medications
    private var activeMedicationFound: Boolean = false

    override fun afterBind(view: MedicationScanAllInputView) {
        // No-op
    }

    /**
     * Resets only the four user-entered fields. The medication id and medication state in the
     * draft stay as they are.
     */
    fun clearInputFields() {
        addDisposable(
            entityStore.update {
                it.copy(
                    quantityOfPackages = null,
                    note = null,
                    pharmacy = null,
                    prescriber = null,
                )
            }
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = Lumber::e
                )
        )
    }

    /**
     * Sends errors reported by the base presenter to the view, if one is bound.
     */
    override fun doOnError(throwable: Throwable) {
        view?.onError(throwable)
    }

    /**
     * Discards the draft so that the next time the sheet opens it does not start with stale input.
     */
    fun onBottomSheetDismissed() {
        addDisposable(
            entityStore.remove()
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = Lumber::e
                )
        )
    }

    /**
     * If the store holds no draft, the load completes without a value and neither branch runs.
     */
    fun onNext() {
        addDisposable(
            entityStore.load()
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = Lumber::e,
                    onSuccess = { entity ->
                        if (entity.medicationState == MedicationState.CREATE) {
                            // Reads the current field values from the view before saving.
                            createMedication()
                        } else {
                            // Does not read the view again, so it relies on the fields already
                            // written to the store by the change handlers below.
                            loadAndShowMedication()
                        }
                    }
                )
        )
    }

    fun onNoteChanged(note: String? = null) {
        addDisposable(
            entityStore.update { entity -> entity.copy(note = note) }
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { Lumber.e(it) }
                )
        )
    }

    /**
     * The count is stored as a Double, so 3 becomes 3.0. Passing null clears the value.
     */
    fun onPackagesChanged(quantity: Int?) {
        addDisposable(
            entityStore.update { entity -> entity.copy(quantityOfPackages = quantity?.toDouble()) }
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { Lumber.e(it) }
                )
        )
    }

    fun onPharmacyChanged(pharmacy: String? = null) {
        addDisposable(
            entityStore.update { entity -> entity.copy(pharmacy = pharmacy) }
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = { Lumber.e(it) }
                )
        )
    }

    fun onPrescriberChanged(prescriber: String? = null) {
        addDisposable(
            entityStore.update { entity -> entity.copy(prescriber = prescriber) }
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = Lumber::e
                )
        )
    }

    /**
     * Medications in CREATE state skip the lookup, which leaves isActiveMedicationSelected at
     * null.
     */
    fun onViewCreated() {
        addDisposable(
            entityStore.load()
                .flatMap { entity ->
                    if (entity.medicationState == MedicationState.CREATE) {
                        Maybe.just(entity)
                    } else {
                        activeMedicationUseCase.getSelfAddedMedicationIds()
                            .map {
                                // This must run before onNext for handleMedicationItem to compare
                                // against the real membership, because otherwise the value stays
                                // false.
                                activeMedicationFound = it.contains(entity.medicationId)
                                isActiveMedicationSelected.value = activeMedicationFound
                                entity
                            }
                            .toMaybe()
                    }
                }
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = Lumber::e,
                    onSuccess = { entity ->
                        view?.setMedication(entity)
                    }
                )
        )
    }

    /**
     * The removal runs on the io dispatcher. The sheet is dismissed only after the removal
     * finishes, back on the launch context.
     */
    fun removeFromActiveMedication(medicationId: String) {
        launch {
            withContext(dispatchers.io) {
                activeMedicationUseCase.removeFromComposition(medicationId)
            }
            dismissAndNavigateToMedications()
        }
    }

    /**
     * Runs in order: write the view fields to the store, build and save a new item, upload it,
     * save its timeline item, then reject the result if the server flag reports an error. Any
     * failure hides the loading state and shows the error.
     */
    private fun createMedication() {
        addDisposable(
            updateEntityFromView()
                .flatMap { entity -> createMedicationItem(entity) }
                .flatMap { uploadAndHandleItem(it) }
                .flatMap { failIfServerError(it) }
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .doOnSubscribe { view?.showLoading() }
                .subscribeBy(
                    onError = {
                        view?.hideLoading()
                        view?.onError(it)
                    },
                    onSuccess = { medicationItem ->
                        handleMedicationItem(medicationItem)
                    }
                )
        )
    }

    /**
     * create() supplies a fresh item, the mapper copies the draft into it, and save stores the
     * result.
     */
    private fun createMedicationItem(entity: MedicationEntity): Single<MedicationItem> {
        return medicationInteractor.create()
            .flatMap {
                medicationInteractor.save(
                    medicationMapper.entityToMedicationItem(
                        entity, it
                    )
                )
            }
    }

    /**
     * Turns a server-side error flag on an otherwise successful upload into a stream error, which
     * the caller reports through onError.
     */
    private fun failIfServerError(medicationItem: MedicationItem): Single<MedicationItem> {
        return if (medicationItem.serverFlag.isError()) {
            Single.error(medicationItem.serverFlag.error()?.reason)
        } else {
            Single.just(medicationItem)
        }
    }

    /**
     * Decides what to do from two values. With found=false and selected=null (the usual create
     * case) the values differ, so the add prompt opens. With found=true and selected=false the
     * remove prompt opens. When both values match, the sheet closes.
     */
    private fun handleMedicationItem(medicationItem: MedicationItem) {
        // The user changed the active-medication selection, so ask to confirm it
        if (activeMedicationFound != isActiveMedicationSelected.value) {
            if (activeMedicationFound) {
                // Loading stays visible and the store is not cleared here, so whatever handles
                // this alert is expected to finish the flow, for example through
                // removeFromActiveMedication.
                view?.openRemoveActiveMedicationAlert(medicationItem.identifier)
            } else {
                view?.hideLoading()
                // The draft is cleared before the add prompt opens, so the medication is passed to
                // the prompt only by its identifier and name. A missing trade name is passed as an
                // empty string.
                clearStore()
                view?.openAddToActiveMedicationAlert(
                    medicationItem.identifier,
                    name = medicationItem.tradeName ?: ""
                )
            }
        } else {
            dismissAndNavigateToMedications()
        }
    }

    /**
     * Hides loading and closes the sheet before clearing the draft, then switches to the
     * medication tab. The store removal runs asynchronously and is not awaited.
     */
    private fun dismissAndNavigateToMedications() {
        view?.hideLoading()
        view?.dismissBottomSheet(true)
        clearStore()
        view?.navigateToMedicationTab()
    }

    /**
     * Fire-and-forget removal. Errors are only logged.
     */
    private fun clearStore() {
        addDisposable(
            entityStore.remove()
                .subscribeOn(schedulerProvider.io)
                .observeOn(schedulerProvider.main)
                .subscribeBy(
                    onError = Lumber::e
                )
        )
    }

    /**
     * toSingle turns an empty store into an error, so a missing draft is shown through onError
     * instead of being silently ignored.
     */
    private fun loadAndShowMedication() {
        addDisposable(
            entityStore.load()
                .toSingle()
                .flatMap { entity -> fetchMedicationItem(entity) }
                .flatMap { failIfServerError(it) }
                .observeOn(schedulerProvider.main)
                .subscribeOn(schedulerProvider.io)
                .doOnSubscribe { view?.showLoading() }
                .subscribeBy(
                    onError = {
                        view?.hideLoading()
                        view?.onError(it)
                    },
                    onSuccess = { medicationItem ->
                        handleMedicationItem(medicationItem)
                    }
                )
        )
    }

    /**
     * Fetches the stored item, merges the draft into it, uploads the merged item and saves its
     * timeline item. The uploaded item is then returned. A null medication id is passed to get as
     * an empty string.
     */
    private fun fetchMedicationItem(entity: MedicationEntity) =
        medicationInteractor.get(entity.medicationId.orEmpty())
            .flatMapSingle { medicationItem ->
                medicationInteractor.upload(
                    medicationMapper.entityToMedicationItem(
                        entity,
                        medicationItem
                    )
                )
                    .flatMap { uploadedMedicationItem ->
                        timelineInteractor.save(uploadedMedicationItem.toTimelineItem())
                            .map { uploadedMedicationItem }
                    }
            }

    /**
     * Only the uploaded item is passed on, because the result of the timeline save is discarded by
     * the map.
     */
    private fun uploadAndHandleItem(medicationItem: MedicationItem) =
        medicationInteractor.upload(medicationItem).flatMap { medicationItem ->
            timelineInteractor.save(medicationItem.toTimelineItem())
                .map { medicationItem }
        }

    /**
     * If no view is bound, the safe calls write null into all four fields.
     */
    private fun updateEntityFromView(): Single<MedicationEntity> {
        return entityStore.update { entity ->
            entity.copy(
                quantityOfPackages = view?.quantityOfPackages,
                prescriber = view?.prescriber,
                pharmacy = view?.pharmacy,
                note = view?.note,
            )
        }
    }
}

/*
 * Drives the optional-details step of an immunization entry bottom sheet by loading a draft
 * immunization entity from an EntityStore, together with the list of reason codes, and pushing
 * their fields into the view. Each user edit is written back into the store, and onNext saves
 * through the use case. afterBind must run first: it loads an existing entry into the store when
 * view.entryId is set, or otherwise reads whatever draft the store holds, and it connects the
 * loading and saving flags to the view. Reason codes are fetched again each time they are needed,
 * and the selection is stored by list position.
 */
package com.ibm.health.ega.ui.immunization.entryflow.optionals

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationReasonCode
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationMapper
import com.ibm.health.ui.util.toStandardDateString
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import org.threeten.bp.LocalDateTime

class ImmunizationOptionalsPresenter(
    private val egaImmunizationInteractor: EgaImmunizationInteractor,
    private val egaReasonCodeInteractor: Listable<ReasonCodePlain, EgaError>,
    private val store: EntityStore<ImmunizationDataEntity>,
    private val saveOrUpdateImmunizationUseCase: SaveOrUpdateImmunizationUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<ImmunizationOptionalsView>() {

    /**
     * Starts as false and is passed to wrapWithDelayedLoading around the initial load;
     * handleLoading forwards every value to view.setLoading.
     */
    private val loadingSubject = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * Starts as false and is passed to wrapWithDelayedLoading while saving; each value toggles the
     * FAB loading state.
     */
    private val savingSubject = BehaviorSubject.createDefault<Boolean>(false)

    override fun afterBind(view: ImmunizationOptionalsView) {
        handleLoading()

        // With an entryId, loadOrInitialize gets the interactor fetch mapped to an entity, and
        // then the draft and the codes are read. Any failure shows the error and dismisses the
        // sheet with false. Without an id, only the existing draft or a fresh default entity is
        // read.
        view.entryId?.let { id ->
            addDisposable(
                store.loadOrInitialize(
                    egaImmunizationInteractor.get(id).toSingle()
                        .map { ImmunizationMapper.immunizationToEntity(it) }
                )
                    .flatMap { loadImmunizationAndCodes() }
                    .wrapWithDelayedLoading(loadingSubject, scheduler)
                    .observeOn(scheduler.main)
                    .subscribeOn(scheduler.io)
                    .subscribeBy(onError = { // immunization could not be loaded or created
                        view.onError(it)
                        view.dismissBottomSheet(false)
                    }, onSuccess = {
                        showImmunization(it)
                    })
            )
        } ?: observeImmunizationAndCodes()

        addDisposable(
            savingSubject.observeOn(scheduler.main)
                .subscribeBy(onError = {
                    Lumber.e(it)
                }, onNext = { view.toggleFabLoading(it) })
        )
    }

    private fun handleLoading() {
        // Because this is a BehaviorSubject, the view receives the current flag as soon as it
        // subscribes, starting with false.
        addDisposable(loadingSubject.observeOn(scheduler.main).subscribeBy { view?.setLoading(it) })
    }

    /**
     * Used when there is no entryId; an error is shown but the sheet stays open.
     */
    private fun observeImmunizationAndCodes(): Disposable =
        addDisposable(
            loadImmunizationAndCodes().observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(onError = {
                    view?.onError(it)
                },
                    onSuccess = { showImmunization(it) })
        )

    /**
     * Load stored data if applicable and the possible immunization codes.
     */
    private fun loadImmunizationAndCodes(): Single<ImmunizationAndCodes> =
        egaReasonCodeInteractor.list()
            .map { list -> list.sequence().map { it.toImmunizationReasonCode() } }
            .flatMap { list ->
                store.loadOrInitializeDefault(ImmunizationDataEntity()).map { entity ->
                    ImmunizationAndCodes(ImmunizationMapper.entityToImmunization(entity), list)
                }
            }

    /**
     * Fab should either be OK or Cancel depending on the completeness of the immunization status.
     */
    private fun updateFab(isComplete: Boolean) {
        // Example: a complete immunization shows OK, and an incomplete one shows Cancel.
        if (isComplete) view?.setFabOk() else view?.setFabCancel()
    }

    private fun showImmunization(it: ImmunizationAndCodes) {
        val immunization = it.immunization
        view?.header = immunization.vaccineCode.text
        // A missing date shows an empty string rather than leaving the previous text.
        view?.immunizationDate = immunization.date?.toStandardDateString() ?: ""
        updateFab(immunization.isComplete)
        // A null practitioner leaves the doctor field untouched, while a practitioner without a
        // name clears it to an empty string.
        immunization.practitioner?.let { practitioner ->
            view?.doctor = practitioner.name?.text ?: ""
        }
        immunization.lotNumber?.let { lotNumber -> view?.charge = lotNumber }
        val localIdentifier = immunization.localIdentifier
        // The sheet counts as create mode when localIdentifier is empty or only whitespace.
        view?.isInCreateMode = localIdentifier.isBlank()

        // Items keep the order of the fetched codes, and saveReasonCode later indexes a newly
        // fetched list by position, so both lists must come back in the same order.
        view?.immunizationOptionalsItems = it.reasonCodes.map { code -> ImmunizationOptionalsFragment.ImmunizationOptionalsItem(code.text) }
        val selectedReasonCode = immunization.reasonCode
        // The selection is matched by text and takes the first match. If no text matches,
        // indexOfFirst gives -1, which is passed on as is. An empty reason code gives null,
        // meaning nothing is selected.
        view?.selectedImmunizationType = 
            if (selectedReasonCode != ImmunizationReasonCode.empty) {
                it.reasonCodes.indexOfFirst { code -> code.text == selectedReasonCode.text }
            } else {
                null
            }
        
        immunization.note?.let { note -> view?.vaccine = note }
    }

    /**
     * Data class to group together the immunization and the list of possible immunization codes.
     */
    data class ImmunizationAndCodes(
        val immunization: Immunization,
        val reasonCodes: List<ImmunizationReasonCode>
    )

    /**
     * Persist edits in store.
     */
    fun saveToStore(modifier: (ImmunizationDataEntity) -> ImmunizationDataEntity) {
        /**
         * The update runs on io, and a failure is only logged, so the view is not told that the
         * edit was lost.
         */
        addDisposable(
            store.update(modifier).observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(onError = {
                    Lumber.e(it)
                })
        )
    }

    /**
     * Bottom sheet was dismissed, clear temporary data from store.
     */
    fun onBottomSheetDismissed() {
        // Removes the stored draft that this flow has been editing.
        clearStore()
    }

    private fun clearStore() {
        addDisposable(
            store.remove().subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(onError = {
                    Lumber.e(it)
                })
        )
    }

    fun onEditDate() {
        view?.navigateToDatePicker()
    }

    fun onImmunizationHeaderPressed() {
        view?.navigateToVaccineFragment()
    }

    /**
     * Navigation happens at once; the save finishes later and its result reaches the view through
     * saveImmunization's callbacks.
     */
    fun onNext() {
        saveImmunization()
        view?.navigateToImmunizationTab()
    }

    private fun saveImmunization() {
        // Added to backgroundDisposables instead of through addDisposable like the other
        // subscriptions.
        backgroundDisposables.add(
            saveOrUpdateImmunizationUseCase.saveOrUpdate().wrapWithDelayedLoading(
                savingSubject,
                scheduler
            )
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(onError = {
                    view?.onError(it)
                }) { entity ->
                    val dateTime = entity.dateTime
                    // Only a date strictly later than now pages forward. Example: tomorrow's date
                    // calls paginateForward and then dismisses, while a null or past date only
                    // dismisses.
                    if (dateTime != null && dateTime > LocalDateTime.now()) {
                        view?.paginateForward()
                    }
                    view?.dismissBottomSheet(true)
                }
        )
    }

    /**
     * Fetches the codes again so that position can be turned back into a code.
     */
    fun saveReasonCode(position: Int?) {
        addDisposable(
            egaReasonCodeInteractor.list()
                .map { list -> list.sequence().map { it.toImmunizationReasonCode() } }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                    },
                    onSuccess = { saveReasonCode(it, position) }
                )
        )
    }

    private fun saveReasonCode(list: List<ImmunizationReasonCode>, position: Int?) {
        // A null position clears the selection by storing ImmunizationReasonCode.empty.
        if (position == null) {
            saveToStore { it.copy(reasonCode = ImmunizationReasonCode.empty) }
        } else {
            // The position must lie within the fetched list, because list[position] throws for any
            // index outside it.
            saveToStore { it.copy(reasonCode = list[position]) }
        }
    }

}

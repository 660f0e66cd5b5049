/*
 * Drives the medical case form by loading or initialising an edited entity in an EntityStore,
 * mirroring each field edit into it, and saving the stored entity through the use case when the
 * user confirms. afterBind starts two subscriptions: one turns the loading flag into bottom-bar
 * states, and the other loads the entry into the view. Every subscription goes through
 * disposeOnUnbind, which ties it to the bind and unbind cycle.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.medicalcase.models.item.MedicalCase
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalcase.MedicalCaseEntity
import com.ibm.health.ega.ui.medicalcase.MedicalCaseMapper
import com.ibm.health.ega.ui.medicalcase.usecase.MedicalCaseUseCase
import com.ibm.health.ui.bottomsheet.BottomSheet
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

/**
 *
 * [BasePresenter] for [MedicalCaseSummaryFragment].
 *
 *
 * @property [useCase] the [MedicalCaseUseCase] for accessing [MedicalCase].
 * @property [store] the [EntityStore] for accessing the currently edited [MedicalCaseEntity].
 *
 */
internal class MedicalCaseSummaryPresenter(
    private val useCase: MedicalCaseUseCase, private val store: EntityStore<MedicalCaseEntity>,
    private val schedulerProvider: SchedulerProvider
) :
    BasePresenter<MedicalCaseSummaryView>() {

    private fun toEntity(mc: MedicalCase): MedicalCaseEntity =
        MedicalCaseMapper.medicalCaseToEntity(mc)

    /**
     * The flag starts at false, and a BehaviorSubject replays its latest value to each new
     * subscriber, so every bind yields toggleFabLoading(false) and therefore an Ok bar.
     */
    private val loadingState = BehaviorSubject.createDefault(false)

    /**
     * With an id, the case is fetched, mapped to an entity and handed to loadOrInitialize; without
     * one, loadOrInitializeDefault receives the empty case.
     */
    private fun loadEntity(entryId: String? = null) = entryId?.let {
        useCase.get(it).toSingle().map { mc -> toEntity(mc) }
    }?.let { store.loadOrInitialize(it) } ?: store.loadOrInitializeDefault(MedicalCaseEntity.EMPTY_MEDICAL_CASE)


    private fun bindEntry(entryId: String?) {
        disposeOnUnbind(loadEntity(entryId)
            .applySchedulers(schedulerProvider)
            .subscribeBy(onError = {
                view?.onError(it)
            }) {
                showEntity(it)
                updateBarState(it.name)
                // An identifier of NONE marks a new case and selects the create header; any other
                // value selects the edit header.
                view?.setHeader(it.identifier == "NONE")
            })
    }

    fun handleLoading() {
        disposeOnUnbind(loadingState
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = {
                    Lumber.e(it)
                },
                onNext = { showLoading ->
                    view?.toggleFabLoading(showLoading)
                }
            ))
    }

    private fun clearStore() {
        disposeOnUnbind(
            store.remove()
                .applySchedulers(schedulerProvider)
                .subscribeBy(onError = { Lumber.e(it) })
        )
    }

    override fun afterBind(view: MedicalCaseSummaryView) {
        handleLoading()
        // handleLoading subscribes first, and then the entry is loaded using the id from the
        // fragment arguments.
        bindEntry(entryId = view.entryId)
    }

    fun onBottomSheetDismissed() {
        clearStore()
    }


    /**
     * The modifier reads values from the view; if it runs after unbind, view?.note and view?.title
     * yield null.
     */
    private fun updateEntity(modifier: (MedicalCaseEntity) -> MedicalCaseEntity) =
        disposeOnUnbind(
            store.update(
                modifier
            ).applySchedulers(schedulerProvider).subscribeBy(onError = {
                Lumber.e(it)
            })
        )


    fun onNoteChanged() {
        updateEntity { it.copy(note = view?.note) }
    }

    fun onTitleChanged() {
        updateEntity { it.copy(name = view?.title) }
        // Blank counts as empty here, so a title of three spaces gives Cancel, even though
        // shouldShowConfirmationAlert treats it as text.
        if (view?.title.isNullOrBlank()) view?.setBottomBarState(BottomSheet.BottomBarState.Cancel) else view?.setBottomBarState(
            BottomSheet.BottomBarState.Ok
        )

    }

    fun onNext() {
        disposeOnUnbind(
            store.load()
                .flatMapSingle { entity ->
                    this.useCase.saveOrUpdate(entity)
                }
                .wrapWithDelayedLoading(loadingState, schedulerProvider)
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = {
                        view?.dismissBottomSheet(true)
                    }
                )
        )
    }

    /**
     * Uses isNullOrEmpty rather than isNullOrBlank, so a title of " " with an empty note returns
     * true.
     */
    fun shouldShowConfirmationAlert(): Boolean =
        !view?.title.isNullOrEmpty() || !view?.note.isNullOrEmpty()

    private fun updateBarState(title: String?) {
        if (title.isNullOrBlank())
            view?.setBottomBarState(BottomSheet.BottomBarState.Cancel)
        else
            view?.setBottomBarState(BottomSheet.BottomBarState.Ok)
    }

    /**
     * Only non-null fields are written. Each write fires the fragment's TextWatchers, which copy
     * the value back into the store and, for the title, set the bar state again.
     */
    private fun showEntity(it: MedicalCaseEntity) {
        it.name?.let { view?.title = it }
        it.note?.let { view?.note = it }
    }

}

/*
 * Drives the medication form list. It loads forms through the interactor, keeps the latest list in
 * a BehaviorSubject, and recomputes selection flags whenever the list or a click changes.
 * afterBind subscribes to the view's clicks twice: once to save the chosen form into the stored
 * MedicationEntity and navigate back after the update emits, and once to mark the selection. Every
 * subscription is registered with addDisposable, and dismissing the sheet removes the stored
 * entity.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.medicationform

import arrow.core.Option
import arrow.core.getOrElse
import arrow.core.none
import arrow.core.some
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class MedicationFormPresenter(
    private val store: EntityStore<MedicationEntity>,
    private val interactor: Listable<MedicationForm, EgaError>,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationFormView>() {

    /**
     * Starts with an empty list, so combineLatest can already emit an empty display before loading
     * finishes.
     */
    private val presentationsSubject = BehaviorSubject.createDefault(listOf<MedicationFormPresentation>())

    fun onBottomSheetDismissed() {
        clearStore()
    }

    override fun afterBind(view: MedicationFormView) {
        addDisposable(view.observeItemClicks()
            .flatMap { updateForm(it) }
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.compute)
            .subscribeBy(
                onError = { view.onError(it) },
                onNext = { view.navigateToAllInputScreen() }
            )
        )

        addDisposable(Observable.combineLatest(
            presentationsSubject,
            view.observeItemClicks().map { it.some() }.startWith(none<MedicationFormPresentation>()),
            BiFunction<List<MedicationFormPresentation>, Option<MedicationFormPresentation>, List<MedicationFormPresentation>>
            { all, selected -> markSelection(all, selected) }
        )
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(
                onError = { Lumber.e(it) },
                onNext = { view.displayList(it) }
            )
        )

        // hideLoading runs on both success and error, so the loading state ends either way.
        addDisposable(
            interactor.list()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        view.hideLoading()
                        view.onError(it)
                    },
                    onSuccess = {
                        view.hideLoading()
                        presentationsSubject.onNext(it.sequence().map {
                            // Every loaded item starts unselected; selection is applied only
                            // later, in markSelection.
                            MedicationFormPresentation(it, false)
                        })
                    }
                )
        )
    }

    /**
     * The store update is turned into an Observable so flatMap can chain it after a click; each
     * emission then triggers navigation.
     */
    private fun updateForm(presentation: MedicationFormPresentation) =
        store.update { it.copy(dosageForm = presentation.form) }.toObservable()

    private fun clearStore() {
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(onError = { Lumber.e(it) })
        )
    }

    /**
     * Matches by id, not by data-class equality, because the clicked item's selected flag may
     * differ from the list's copy. For example, clicking TAB over [CAP, TAB] yields CAP unchanged
     * and TAB with selected = true.
     */
    private fun markSelection(
        all: List<MedicationFormPresentation>,
        selected: Option<MedicationFormPresentation>
    ): List<MedicationFormPresentation> {
        return all.map { presentation ->
            when {
                presentation.isSelected -> presentation.copy(selected = false)
                selected.map { it.id }.getOrElse { "" } == presentation.id -> presentation.copy(selected = true)
                else -> presentation
            }
        }
    }
}

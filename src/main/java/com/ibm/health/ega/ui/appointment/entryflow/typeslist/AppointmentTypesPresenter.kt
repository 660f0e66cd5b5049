/*
 * Shows a list of appointment types, highlights the one the user taps, and writes that type into
 * the stored appointment entity before moving on to the summary. The types subject holds the
 * loaded list, and combining it with clicks redraws the list whenever either changes. Clicks are
 * subscribed twice: one stream saves the choice, the other highlights it. Dismissing the bottom
 * sheet removes the stored entity.
 */
package com.ibm.health.ega.ui.appointment.entryflow.typeslist

import arrow.core.Option
import arrow.core.getOrElse
import arrow.core.none
import arrow.core.some
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class AppointmentTypesPresenter(
    private val typeInteractor: Listable<AppointmentType, EgaError>,
    private val store: EntityStore<AppointmentEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<AppointmentTypesView>() {

    /**
     * Starts as an empty list so the combined stream can draw before loading ends. A successful
     * load replaces it.
     */
    private val types: BehaviorSubject<List<AppointmentTypePresentation>> = BehaviorSubject.createDefault(emptyList())

    /**
     * Removes the stored entity on a background thread. Errors are only logged.
     */
    fun onBottomSheetDismissed() {
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(onError = Lumber::e)
        )
    }

    override fun afterBind(view: AppointmentTypesView) {
        // Each click loads the entity, then updates its type. Every emitted entity triggers
        // navigation. flatMap keeps earlier clicks running when a new one arrives.
        addDisposable(
            view.observeItemClicks()
                .flatMap { selectType(it) }
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        view.onError(it)
                    },
                    onNext = { view.navigateToSummary() }
                )
        )
        // startWith(none) lets combineLatest emit the list before any click. Each later click
        // redraws the list with that item marked.
        addDisposable(
            Observable.combineLatest(
                types,
                view.observeItemClicks().map(::toSome).startWith(none<AppointmentTypePresentation>()),
                BiFunction(::markSelected)
            )
                .observeOn(scheduler.main)
                .subscribeBy(onError = Lumber::e, onNext = view::displayList)
        )
        // Loading is hidden on both success and failure. Items start unselected, and pushing them
        // into types redraws the list through the combined stream.
        addDisposable(
            typeInteractor.list()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        view.hideLoading()
                        view.onError(it)
                    },
                    onSuccess = {
                        view.hideLoading()
                        types.onNext(it.sequence().map { AppointmentTypePresentation(it, false) })
                    }
                )
        )
    }

    private fun selectType(presentation: AppointmentTypePresentation): Observable<AppointmentEntity> {
        // The loaded entity is only a gate: its value is ignored, and the update runs only after a
        // value arrives.
        return store.load()
            .toSingle()
            .flatMap {
                updateType(presentation)
            }
            .toObservable()
    }

    private fun updateType(
        presentation: AppointmentTypePresentation
    ) = store.update { it.copy(appointmentType = presentation.type) }

    private fun toSome(presentation: AppointmentTypePresentation): Option<AppointmentTypePresentation> =
        presentation.some()

    /**
     * Already selected items are cleared, and others match the clicked id. For list [A, B] with B
     * clicked, only B is marked.
     */
    private fun markSelected(
        all: List<AppointmentTypePresentation>,
        selected: Option<AppointmentTypePresentation>
    ) = all.map { type ->
        if (type.isSelected) type.copy(selected = false)
        else {
            if (selected.map { it.id }.getOrElse { "" } == type.id) type.copy(selected = true)
            else type
        }
    }

    companion object
}

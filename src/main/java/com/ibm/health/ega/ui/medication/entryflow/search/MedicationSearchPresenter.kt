/*
 * Drives a medication search screen: queries of three or more characters go to the Abda
 * interactor, and the results are mapped to presentation items and pushed into a subject. That
 * subject is combined with the latest item click to produce the list the view shows. A click also
 * loads the full medication and the form list, writes them into the stored entity, then navigates
 * on. List, loading and click handling reach the view only after afterBind has subscribed them.
 */
package com.ibm.health.ega.ui.medication.entryflow.search

import arrow.core.Option
import arrow.core.getOrElse
import arrow.core.none
import arrow.core.some
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.models.abda.AbdaMedication
import com.ibm.ega.android.medication.models.abda.AbdaMedicationInfo
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class MedicationSearchPresenter(
    private val interactor: EgaAbdaMedicationInteractor,
    private val medicationFormInteractor: Listable<MedicationForm, EgaError>,
    private val store: EntityStore<MedicationEntity>,
    private val mapper: EgaMedicationMapper,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationSearchView>() {

    /**
     * Holds the current result list; because it starts empty, a freshly bound view first gets an
     * empty list and so the no-results state.
     */
    private val presentationsSubject = BehaviorSubject.createDefault(emptyList<MedicationSearchPresentation>())

    /**
     * Starts false so binding first hides the loading indicator; it is handed to
     * wrapWithDelayedLoading for each search.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)

    /**
     * The query entered last; only its search may set the list.
     */
    private var latestQuery: String? = null

    override fun afterBind(view: MedicationSearchView) {
        toggleLoading()

        addDisposable(view.observeItemClicks()
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(
                onError = { view.onError(it) },
                onNext = { loadAndSaveSelection(it) })
        )

        // startWith(none()) lets combineLatest emit once the list has a value, before any click.
        // Example: list [A, B], click on B, and B comes back selected; a later search list is
        // combined with that same click, so B stays marked if it is in it.
        addDisposable(Observable.combineLatest(
            presentationsSubject,
            view.observeItemClicks().map { it.toOption() }.startWith(none()),
            BiFunction<List<MedicationSearchPresentation>, Option<MedicationSearchPresentation>, List<MedicationSearchPresentation>> { presentations, selected ->
                presentations.markSelected(selected)
            })
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(
                onError = { error -> Lumber.e(error) },
                onNext = { list ->
                    if (list.isEmpty()) view.showNoResultsFound() else this.view?.showResultsList()
                    view.displayList(list)
                }
            )
        )
    }

    fun onSearchTextEntered(query: String) {
        latestQuery = query
        // Searching starts only from three characters on
        if (query.length >= 3) {
            // Each search adds its own subscription and earlier ones are not cancelled; the
            // results of a query that is no longer the latest are dropped.
            addDisposable(interactor.search(query)
                .map { it.map { info -> info.toPresentation() } }
                .wrapWithDelayedLoading(loadingSubject, scheduler)
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = { view?.onError(it) },
                    onSuccess = { if (query == latestQuery) presentationsSubject.onNext(it) }
                )
            )
        } else {
            // Example: typing "asp" then deleting to "as" clears the list, and the pending "asp"
            // reply is dropped because latestQuery is now "as".
            presentationsSubject.onNext(emptyList())
        }
    }

    private fun toggleLoading() {
        addDisposable(loadingSubject
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(
                onError = { Lumber.e(it) },
                onNext = { isLoading ->
                    if (isLoading) view?.showLoading() else view?.hideLoading()
                })
        )
    }

    /**
     * zipWith waits for both the form list and the medication lookup, then builds a Single that
     * loads or creates the stored entity and updates it through the mapper; flatMap runs it. A
     * failure in any step reaches view.onError, and on success the selection is cleared before
     * navigating.
     */
    private fun loadAndSaveSelection(abdaMedicationInfo: MedicationSearchPresentation) {
        addDisposable(medicationFormInteractor.list()
            .map { it.sequence() }
            .zipWith(
                interactor
                    .get(abdaMedicationInfo.id)
                    .toSingle(),
                BiFunction<List<MedicationForm>, AbdaMedication, Single<MedicationEntity>> { forms, medication ->

                    store.loadOrInitializeDefault(MedicationEntity.EMPTY).flatMap {
                        store.update { entity ->
                            mapper.abdaMedicationToEntity(
                                medication,
                                forms,
                                entity
                            )
                        }
                    }
                })
            .flatMap { it }
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(
                onError = { view?.onError(it) },
                onSuccess = {
                    view?.clearSelection()
                    view?.navigateToResultDescription()
                }
            )
        )
    }

    /**
     * Reads the view's labels at mapping time, so a missing view or label gives empty text; every
     * new item starts unselected.
     */
    private fun AbdaMedicationInfo.toPresentation() =
        MedicationSearchPresentation(
            item = this,
            isSelected = false,
            manufacturerLabel = view?.manufacturerLabel.orEmpty(),
            packageSizeLabel = view?.packageSizeLabel.orEmpty()
        )

    private fun MedicationSearchPresentation.toOption(): Option<MedicationSearchPresentation> = some()

    /**
     * An item already marked is cleared even when it matches the click again, because the first
     * branch wins.
     */
    private fun List<MedicationSearchPresentation>.markSelected(selected: Option<MedicationSearchPresentation>): List<MedicationSearchPresentation> {
        return map {
            when {
                it.isSelected -> it.copy(isSelected = false)
                selected.map { presentation -> presentation.id }.getOrElse { "" } == it.id -> it.copy(isSelected = true)
                else -> it
            }
        }
    }

    companion object
}

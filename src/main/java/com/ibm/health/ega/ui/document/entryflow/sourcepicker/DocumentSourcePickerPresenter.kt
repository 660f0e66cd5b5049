/*
 * Loads the available document sources, shows them as a selectable list and, when one is clicked,
 * saves it as the origin of the shared stored document entity before moving on to the title step.
 * Everything starts in afterBind, and each subscription is disposed on unbind. The list shown on
 * screen is rebuilt from presentationsSubject and the latest click. Dismissing the bottom sheet
 * discards the stored entity.
 */
package com.ibm.health.ega.ui.document.entryflow.sourcepicker

import arrow.core.Option
import arrow.core.getOrElse
import arrow.core.none
import arrow.core.some

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.models.document.DocumentSource
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class DocumentSourcePickerPresenter(
    private val documentSourceInteractor: Listable<DocumentSource, EgaError>,
    private val store: EntityStore<DocumentDataEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<DocumentSourcePickerView>() {

    /**
     * Holds the loaded items, all unselected; it starts empty so the combined display stream can
     * emit before loading ends.
     */
    internal val presentationsSubject: BehaviorSubject<List<DocumentSourcePickerPresentation>> =
        BehaviorSubject.createDefault(emptyList())

    companion object

    /**
     * Converted to Observable so it can be flatMapped from the click stream; each click writes
     * that item's source into the entity's origin.
     */
    private fun DocumentSourcePickerPresentation.updateSourceSelection(): Observable<DocumentDataEntity> {
        return store.update { it.copy(origin = this@updateSourceSelection.source) }
            .toObservable()
    }

    /**
     * Removes the whole stored entity, not just its origin; failures are only logged.
     */
    fun onBottomSheetDismissed() {
        disposeOnUnbind(store.remove()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = Lumber::e
            )
        )
    }

    /**
     * Clicks feed two streams: one saves the selection and navigates, the other redraws the list
     * with the selection marked.
     */
    override fun afterBind(view: DocumentSourcePickerView) {
        disposeOnUnbind(view.observeItemClicks()
            .flatMap { presentation -> presentation.updateSourceSelection() }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = view::onError,
                onNext = { view.navigateToDocumentTitle() }
            )
        )

        // startWith(none()) lets combineLatest emit before any click, so the list is displayed
        // with nothing selected until the user taps an item.
        disposeOnUnbind(Observable.combineLatest(
            presentationsSubject,
            view.observeItemClicks()
                .map { it.some() }
                .startWith(none()),
            BiFunction<List<DocumentSourcePickerPresentation>, Option<DocumentSourcePickerPresentation>, List<DocumentSourcePickerPresentation>> { list, selection -> list.markSelected(selection) }
        ).applySchedulers(scheduler)
            .subscribeBy(
                onError = view::onError,
                onNext = view::displayList
            )
        )

        // Loading is hidden on both success and error; on success each source becomes an
        // unselected item, and pushing it to the subject redraws the list.
        disposeOnUnbind(documentSourceInteractor.list()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    view.hideLoading()

                    view.onError(it)
                },
                onSuccess = { list ->
                    view.hideLoading()

                    list.sequence()
                        .map { DocumentSourcePickerPresentation(it, false) }
                        .let(presentationsSubject::onNext)
                }
            )
        )
    }

    // Selected items are deselected; an unselected item whose id matches the clicked one gets selected.
    private fun List<DocumentSourcePickerPresentation>.markSelected(
        selected: Option<DocumentSourcePickerPresentation>
    ): List<DocumentSourcePickerPresentation> {
        return this
            .asSequence()
            .map {
                // Example: for items A (selected) and B with B clicked, A becomes unselected and B
                // selected.
                when {
                    it.isSelected -> it.copy(selected = false)
                    (selected.map { it.id }.getOrElse { "" }) == it.id -> it.copy(selected = true)
                    else -> it
                }
            }
            .toList()
    }
}

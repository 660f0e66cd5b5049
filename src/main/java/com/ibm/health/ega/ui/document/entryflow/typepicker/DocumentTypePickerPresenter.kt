/*
 * Runs a document-type picker: the type list is loaded from the interactor into a subject,
 * combined with the view's item clicks to mark the chosen entry, and sent back to the view for
 * display. A click also writes the picked type into the shared document data store and then moves
 * the view on to the title step. Dismissing the sheet removes the stored document data. All
 * subscriptions made in afterBind and onBottomSheetDismissed are handed to disposeOnUnbind, so
 * they end with the view binding.
 */
package com.ibm.health.ega.ui.document.entryflow.typepicker

import arrow.core.Either
import arrow.core.Option
import arrow.core.none
import arrow.core.some
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.models.document.DocumentType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class DocumentTypePickerPresenter(
    private val documentTypeInteractor: Listable<DocumentType, EgaError>,
    private val documentDataStore: EntityStore<DocumentDataEntity>,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<DocumentTypePickerView>() {

    companion object {
        /**
         * Copies the stored entity with only documentType replaced by the clicked presentation's
         * type, and turns the store's result into an Observable so it can be flat-mapped from the
         * click stream.
         */
        private fun updateDocumentType(
            presenter: DocumentTypePickerPresenter,
            presentation: DocumentTypePickerPresentation
        ): Observable<DocumentDataEntity> {
            return presenter.documentDataStore.update {
                it.copy(documentType = presentation.type)
            }.toObservable()
        }
    }

    /**
     * Holds the loaded list without any selection applied; PresentationListUpdater writes it and
     * the combineLatest in afterBind reads it. The empty default lets the view get an empty list
     * as soon as it binds.
     */
    internal val presentationsSubject: BehaviorSubject<List<DocumentTypePickerPresentation>>
        = BehaviorSubject.createDefault(emptyList())

    override fun afterBind(view: DocumentTypePickerView) {
        // Each click triggers its own store update through flatMap, and every update result
        // navigates to the title screen. An error ends this subscription after it is logged and
        // reported to the view.
        disposeOnUnbind(
            view.observeItemClicks()
                .flatMap { presentation -> updateDocumentType(this@DocumentTypePickerPresenter, presentation) }
                .observeOn(schedulerProvider.main)
                .subscribeOn(schedulerProvider.compute)
                .subscribeBy(
                    onNext = NavigateToTitleAction(view),
                    onError = ErrorReportingHandler(view)
                )
        )

        // startWith(none()) gives the click side a first value, so the list shows as soon as it
        // loads instead of waiting for a first click.
        disposeOnUnbind(
            Observable
                .combineLatest(
                    presentationsSubject,
                    view.observeItemClicks().map { it.some<DocumentTypePickerPresentation>() }.startWith(none()),
                    BiFunction { all: List<DocumentTypePickerPresentation>, selected: Option<DocumentTypePickerPresentation>
                        ->
                        computePresentations(all, selected)
                    }
                )
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onNext = DisplayListFunction(view),
                    onError = LogErrorFunction(Lumber.Companion)
                )
        )

        // Loading is a single-shot call; on success the list is pushed into the subject, and on
        // failure the loading indicator is hidden and the error is reported.
        disposeOnUnbind(
            documentTypeInteractor.list()
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onSuccess = PresentationListUpdater(view,this),
                    onError = HideLoadingErrorHandler(view)
                )
        )
    }

    /**
     * Example: with all = [A, B], neither selected, and selected = some(B), the result is [A,
     * B(selected)]. With none(), an empty id is compared against each item's id.
     */
    private fun computePresentations(
        all: List<DocumentTypePickerPresentation>,
        selected: Option<DocumentTypePickerPresentation>
    ) = all
        .map {
            when {
                // This branch is checked first, so an item that is already selected is always
                // cleared, even if it is the one just clicked.
                it.isSelected -> it.copy(selected = false) // remove selection
                selected.orNull()?.id.orEmpty() == it.id -> it.copy(selected = true) // set the current selection if item is present
                else -> it
            }
        }

    /**
     * Only errors are handled here, so no observeOn to the main scheduler is applied.
     */
    fun onBottomSheetDismissed() {
        disposeOnUnbind(
            documentDataStore.remove()
                .subscribeOn(schedulerProvider.compute)
                .subscribeBy(
                    onError = LogErrorHandler
                )
        )
    }

    private class NavigateToTitleAction(private val view: DocumentTypePickerView) : (DocumentDataEntity) -> Unit {
        override fun invoke(documentData: DocumentDataEntity) {
            view.navigateToDocumentTitle()
        }
    }

    private class ErrorReportingHandler(private val view: DocumentTypePickerView) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Lumber.e(throwable)
            view.onError(throwable)
        }
    }

    private class HideLoadingErrorHandler(private val view: DocumentTypePickerView) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Lumber.e(throwable)
            view.hideLoading()
            view.onError(throwable)
        }
    }

    private class LogErrorFunction(private val logger: Lumber.Companion) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            logger.e(throwable)
        }
    }

    private object LogErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Lumber.e(throwable)
        }
    }

    /**
     * Each item from sequence() becomes a presentation that starts out unselected. The list is
     * pushed into the presenter's subject, which makes the combineLatest emit again.
     */
    private class PresentationListUpdater(private val view: DocumentTypePickerView, private val presenter: DocumentTypePickerPresenter) : (List<Either<EgaError, DocumentType>>) -> Unit {
        override fun invoke(documentTypes: List<Either<EgaError, DocumentType>>) {
            view.hideLoading()
            presenter.presentationsSubject.onNext(
                documentTypes.sequence()
                    .map { DocumentTypePickerPresentation(it, false) }
            )
        }
    }

    private class DisplayListFunction(private val view: DocumentTypePickerView) : (List<DocumentTypePickerPresentation>) -> Unit {
        override fun invoke(presentations: List<DocumentTypePickerPresentation>) {
            view.displayList(presentations)
        }
    }
}

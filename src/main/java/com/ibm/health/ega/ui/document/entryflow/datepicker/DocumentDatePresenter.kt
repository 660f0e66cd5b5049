/*
 * Loads, edits and discards the document draft held in an EntityStore for the date screen.
 * afterBind reads the draft once to prefill the calendar and pick a header. onDateChanged and
 * onDateSelected write creationDateTime back, and onDateSelected then navigates to the summary.
 * onBottomSheetDismissed removes the draft, and every subscription runs on the given schedulers
 * and is disposed on unbind.
 */
package com.ibm.health.ega.ui.document.entryflow.datepicker

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.file.FileType
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentState
import com.ibm.health.ui.util.toLocalDateTime
import io.reactivex.rxkotlin.subscribeBy
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime

class DocumentDatePresenter(
    private val store: EntityStore<DocumentDataEntity>,
    private val schedulers: SchedulerProvider
) : BasePresenter<DocumentDateView>() {

    /**
     * If creationDateTime is null, the calendar keeps its current selection; load errors are
     * passed to the view.
     */
    override fun afterBind(view: DocumentDateView) {
        store.load()
            .applySchedulers(schedulers)
            .subscribeBy(
                onSuccess = { document ->
                    document.creationDateTime?.let { dateTime ->
                        view.selectedDate = dateTime.toLocalDate()
                    }

                    view.header = if (document.fileType == FileType.PDF) {
                        // PDFs get a fixed title, however many entries fileList holds.
                        view.getString(R.string.ega_document_pdf_title)
                    } else {
                        // Example: a new draft with 3 files shows "3 " plus the plural photos
                        // string, and 0 files shows "0 …". A single file, or any UPDATE state
                        // whatever the count, shows the singular title.
                        if (document.documentState != DocumentState.UPDATE && document.fileList.size != 1) {
                            "${document.fileList.size} ${view.getString(R.string.ega_document_fotos_title)}"
                        } else {
                            view.getString(R.string.ega_document_foto_title)
                        }
                    }
                },
                onError = { view.onError(it) }
            )
            .disposeOnUnbind()
    }

    fun onBottomSheetDismissed() {
        // Dismissing the sheet discards the whole draft; a failure is only logged.
        store.remove()
            .applySchedulers(schedulers)
            .subscribeBy(
                onError = { Lumber.e(it) }
            )
            .disposeOnUnbind()
    }

    fun onDateChanged(date: LocalDate) {
        // Stores every calendar change right away; errors are logged, not shown to the user.
        store.update { state ->
            state.copy(
                creationDateTime = date.toLocalDateTime()
            )
        }
            .applySchedulers(schedulers)
            .subscribeBy(
                onError = { Lumber.e(it) }
            )
            .disposeOnUnbind()
    }

    /**
     * Returns null without touching the store when no view is bound or no date is selected. Update
     * errors go to the view, and navigation happens only on success.
     */
    fun onDateSelected(): Unit? = view?.selectedDate?.let {
        // Keeps the chosen day and stamps it with the current time of day
        store.update { state ->
            state.copy(
                creationDateTime = LocalDateTime.of(
                    LocalDate.of(it.year, it.monthValue, it.dayOfMonth),
                    LocalTime.now()
                )
            )
        }
            .applySchedulers(schedulers)
            .subscribeBy(
                onError = { view?.onError(it) },
                onSuccess = {
                    view?.navigateBackToSummary()
                }
            )
            .disposeOnUnbind()
    }

}

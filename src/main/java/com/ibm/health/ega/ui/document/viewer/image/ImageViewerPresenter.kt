/*
 * Downloads one document with its file and drives the image viewer. afterBind first subscribes the
 * view to a loading flag. It then fetches the document on the io scheduler and shows the file on
 * the main scheduler. loadingSubject is a BehaviorSubject, so the view also gets the latest
 * loading state even when that state was emitted before it subscribed. Sharing takes two steps:
 * showShareSecurityHint asks for confirmation, the view's OK calls back into shareImage, and
 * shareImage downloads again and passes the Document to the view.
 */
package com.ibm.health.ega.ui.document.viewer.image

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.document.usecase.DownloadDocumentUseCase
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class ImageViewerPresenter(
    private val documentId: String,
    private val documentInteractor: EgaDocumentInteractor,
    private val downloadDocumentUseCase: DownloadDocumentUseCase = DownloadDocumentUseCase(
        documentInteractor
    ),
    private val scheduler: SchedulerProvider
) : BasePresenter<ImageViewerView>() {

    /**
     * Holds the latest loading value; both download chains set it true on subscribe and false on
     * success or error.
     */
    private val loadingSubject = BehaviorSubject.create<Boolean>()

    fun shareImage() {
        // Uses view? because the view may be unbound by the time the download ends.
        addDisposable(downloadDocumentUseCase.documentWithFile(documentId)
            .doOnSubscribe { loadingSubject.onNext(true) }
            .doOnSuccess { loadingSubject.onNext(false) }
            .doOnError { loadingSubject.onNext(false) }
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = {
                    Lumber.e(it)
                    view?.showDialog(EgaDialog.Error())
                },
                onSuccess = { document ->
                    view?.shareImage(document)
                }
            ))

    }

    fun showShareSecurityHint() {
        view?.showDialog(
            EgaDialog.Message(
                titleRes = R.string.ega_share_alert_title,
                messageRes = R.string.ega_share_alert_message,
                positiveButtonText = R.string.ega_ok,
                negativeButtonText = R.string.ega_cancel,
                positiveAction = {
                    view?.shareImage()
                }
            )
        )
    }

    override fun afterBind(view: ImageViewerView) {
        // The latest value is replayed on subscribe, so the true emitted by the download below is
        // not lost if it comes first.
        addDisposable(loadingSubject
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(
                onError = { Lumber.e(it) },
                onNext = { view.displayLoading(it) }
            ))

        addDisposable(downloadDocumentUseCase.documentWithFile(documentId)
            .doOnSubscribe { loadingSubject.onNext(true) }
            .doOnSuccess { loadingSubject.onNext(false) }
            .doOnError { loadingSubject.onNext(false) }
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = { error ->
                    Lumber.e(error)
                    view.showDialog(EgaDialog.Error(positiveAction = {
                        view.close()
                    }))
                },
                onSuccess = { document ->
                    document.file?.let {
                        view.displayImage(it)
                    } ?: Lumber.w { "Image file is empty." }
                }
            ))
    }
}

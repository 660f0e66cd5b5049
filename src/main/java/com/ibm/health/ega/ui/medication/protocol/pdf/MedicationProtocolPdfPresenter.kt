/*
 * Loads the protocol sections for one composition, draws them into an A4 PDF document and keeps
 * that document in memory so it can be saved on demand. Each bind runs afterBind, which first
 * subscribes to the loading subject and then starts the load; both subscriptions are disposed on
 * unbind. Show and export both save the kept document under the given name. Show then passes the
 * saved file to the view, while export only tells the view the file is ready to share.
 */
package com.ibm.health.ega.ui.medication.protocol.pdf

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.pdf.A4PdfDocument
import com.ibm.health.ega.ui.common.pdf.PdfSaver
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medication.usecase.GetMedicationProtocolUseCase
import com.ibm.health.ega.ui.medication.usecase.ProtocolSection
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.io.File

class MedicationProtocolPdfPresenter(
    private val compositionId: String,
    private val pdfSaver: PdfSaver,
    private val pdfDrawer: MedicationProtocolPdfDrawer,
    private val getMedicationProtocolUseCase: GetMedicationProtocolUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationProtocolPdfView>() {

    /**
     * Starts as false; the load pushes true when subscribed and false when it finishes.
     */
    private val loadingState = BehaviorSubject.createDefault(false)
    /**
     * Assigned only when a load succeeds; calling show or export before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var pdfDocument: A4PdfDocument

    /**
     * doOnSubscribe clears the view's loading state first, then the subject replays its current
     * value to it.
     */
    private fun handleLoading() {
        disposeOnUnbind(
            loadingState
                .applySchedulers(scheduler)
                .doOnSubscribe { view?.setLoading(false) }
                .subscribeBy {
                    view?.setLoading(it)
                }
        )
    }

    /**
     * Errors from loading or drawing go to view.onError; doFinally resets the loading state after
     * success, after error, or when the load is disposed.
     */
    internal fun loadProtocolEntries(compositionId: String) {
        disposeOnUnbind(
            getMedicationProtocolUseCase.loadProtocolEntries(compositionId = compositionId)
                .flatMap { response -> drawDocument(response) }
                .applySchedulers(scheduler)
                .doOnSubscribe { loadingState.onNext(true) }
                .doFinally { loadingState.onNext(false) }
                .subscribeBy(
                    onError = {
                        view?.onError(it)
                    },
                    onSuccess = {
                        pdfDocument = it
                        view?.setupPdfAttachment()
                    }
                )
        )
    }

    /**
     * Saves on the calling thread before the view is told to share.
     */
    fun onExportPdfClicked(fileName: String) {
        savePdfDocument(pdfDocument, fileName)
        view?.onExportPdfReady()
    }

    fun onShowPdfClicked(fileName: String) {
        val pdfFile = savePdfDocument(pdfDocument, fileName)
        view?.showPDF(pdfFile)
    }

    private fun savePdfDocument(a4PdfDocument: A4PdfDocument, fileName: String): File {
        return pdfSaver.savePdf(a4PdfDocument, fileName)
    }

    override fun afterBind(view: MedicationProtocolPdfView) {
        handleLoading()
        loadProtocolEntries(compositionId = compositionId)
    }

    /**
     * The drawing runs as soon as flatMap receives the sections, inside Single.just, rather than
     * being deferred until subscription.
     */
    private fun drawDocument(response: List<ProtocolSection>): Single<A4PdfDocument> {
        return Single.just(pdfDrawer.drawPresentationPdf(response))
    }

}

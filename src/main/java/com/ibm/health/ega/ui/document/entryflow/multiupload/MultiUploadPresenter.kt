/*
 * Runs the document upload for the multi-upload sheet on top of DocumentUploadPresenter and turns
 * its results into view actions. The upload begins in afterBind. Dismissing the sheet clears the
 * stored document data and deletes photo files.
 */
package com.ibm.health.ega.ui.document.entryflow.multiupload

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.errorhandling.FileTooLargeException
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.upload.DocumentUploadPresenter
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import com.ibm.health.ega.ui.document.usecase.CreateOrUpdateDocumentUseCase
import io.ktor.client.features.HttpRequestTimeoutException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException

internal class MultiUploadPresenter(
    createOrUpdateDocumentUseCase: CreateOrUpdateDocumentUseCase,
    store: EntityStore<DocumentDataEntity>,
    scheduler: SchedulerProvider
) : DocumentUploadPresenter<MultiUploadView>(
    createOrUpdateDocumentUseCase,
    store,
    scheduler
) {

    fun onBottomSheetDismissed() {
        // A clear failure is logged and shown as a size dialog or a generic error, and is always
        // followed by navigateBack.
        clearStore(onError = {
            Lumber.e(it)
            when (it) {
                is FileTooLargeException -> view?.showFileTooLargeError()
                else -> view?.onError(it)
            }
            view?.navigateBack()
        })
        // Runs right after clearStore is called, without waiting for its onError callback.
        DocumentUtil.deletePhotoFiles()
    }

    override fun afterBind(view: MultiUploadView) {
        // Success dismisses the sheet without a refresh and switches to the documents tab. Every
        // error ends in navigateBack.
        upload(
            onSuccess = {
                view.dismissBottomSheet(false)
                view.navigateToDocumentsTab()
            },
            onError = {
                Lumber.e(it)
                when {
                    it is FileTooLargeException ->
                        view.showFileTooLargeError()
                    // FileTooLargeException is matched first. Timeouts from any layer and
                    // ProtocolException share the connection dialog, and anything else goes to
                    // onError.
                    it is TimeoutException ||
                            it is SocketTimeoutException ||
                            it is HttpRequestTimeoutException ||
                            it is ProtocolException ->
                        view.showTimeoutError()
                    else ->
                        view.onError(it)
                }
                view.navigateBack()
            }
        )
    }
}

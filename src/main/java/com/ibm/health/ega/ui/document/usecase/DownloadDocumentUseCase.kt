/*
 * Fetches one document by id together with its file content, folded into a Single, and serves as
 * DocumentOpenPresenter's default download step.
 */
package com.ibm.health.ega.ui.document.usecase

import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import io.reactivex.Single

class DownloadDocumentUseCase(
        private val documentInteractor: EgaDocumentInteractor
) {
    fun documentWithFile(id: String): Single<Document> {
        return documentInteractor.documentWithFileContent(id).fold()
    }
}

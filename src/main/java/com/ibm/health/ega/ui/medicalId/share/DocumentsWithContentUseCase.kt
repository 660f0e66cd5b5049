/*
 * Loads the documents linked to the medical ID and fetches each one with its file content,
 * emitting them together as a single list.
 */
package com.ibm.health.ega.ui.medicalId.share

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable

class DocumentsWithContentUseCase(
    private val documentInteractor: EgaDocumentInteractor,
    private val documentDownloadUseCase: EgaDocumentDownloadUseCase
) {

    /**
     * An empty document list yields an empty result, and one failed download fails the whole
     * Single.
     */
    fun execute(): Single<List<Document>> =
        documentInteractor.getDocumentsForMedicalId()
            .flatMapObservable { docList ->
                docList.sequence().toObservable()
            }.flatMap {
                // flatMap merges the downloads as they finish, so if downloads run asynchronously
                // the list order can differ from the order the interactor returned.
                documentDownloadUseCase.documentWithFile(it.identifier).toObservable()
            }.toList()

}

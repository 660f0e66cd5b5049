/*
 * Loads the medical ID after clearing its cache and pairs it with the documents that belong to it.
 */
package com.ibm.health.ega.ui.medicalId

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.ega.medicalid.models.item.MedicalId
import com.ibm.ega.document.models.document.Document
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith

class MedicalIdWithDocumentsUseCase(
    private val egaDocumentInteractor: EgaDocumentInteractor,
    private val egaMedicalIdInteractor: EgaMedicalIdInteractor
) {

    /**
     * zipWith emits the pair only when both Singles succeed and fails if either fails. Only load
     * waits for clearCache; the document request is not ordered after it.
     */
    fun execute(): Single<Pair<MedicalId, List<Document>>> =
        egaMedicalIdInteractor.clearCache().andThen(egaMedicalIdInteractor.load())
            .zipWith(egaDocumentInteractor.getDocumentsForMedicalId().map { it.sequence() })
}

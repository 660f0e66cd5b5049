/*
 * Uploads new documents on the IO dispatcher and, once the repository's Rx upload completes,
 * records their metadata in the local EpaDocumentEntityHolder. The class and execute are open for
 * subclasses to override.
 */
package com.ibm.health.epa.ui.document.usecase

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.DocumentRepository
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityHolder
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

open class DocumentUploadUseCase(
    private val documentRepository: DocumentRepository,
    private val documentEntityHolder: EpaDocumentEntityHolder,
) {
    open suspend fun execute(newDocuments: List<Document>) {
        withContext(dispatchers.io) {
            documentRepository.upload(newDocuments).await()
            // Documents without metadata are uploaded but not added to the holder, and a failed
            // upload skips this step.
            documentEntityHolder.addDocuments(newDocuments.mapNotNull { it.metadata })
        }
    }
}

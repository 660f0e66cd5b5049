/*
 * Deletes documents by unique ID on the IO dispatcher, first awaiting the repository's Rx removal,
 * then dropping the same IDs from the local holder.
 */
package com.ibm.health.epa.ui.document.usecase

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.document.DocumentRepository
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityHolder
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class DeleteDocumentUseCase(
    private val documentRepository: DocumentRepository,
    private val documentEntityHolder: EpaDocumentEntityHolder
) {
    suspend fun execute(uniqueIds: List<String>) {
        withContext(dispatchers.io) {
            // If removal fails, the exception propagates and the holder keeps the documents.
            documentRepository.remove(uniqueIds).await()
            documentEntityHolder.removeDocuments(uniqueIds)
        }
    }
}

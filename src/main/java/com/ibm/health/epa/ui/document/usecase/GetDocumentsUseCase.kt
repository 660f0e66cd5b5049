/*
 * Exposes the cached document list from the entity holder and reloads it from the repository on
 * demand. The StateFlow is the holder's own, so documents stored by a refresh reach collectors
 * without further calls.
 */
package com.ibm.health.epa.ui.document.usecase

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.document.DocumentRepository
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.search.DocumentQuery
import com.ibm.health.epa.ui.document.mapper.EpaDocumentEntityHolder
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.rx2.await

class GetDocumentsUseCase(
    private val repository: DocumentRepository,
    private val documentEntityHolder: EpaDocumentEntityHolder,
) {
    val documents: StateFlow<List<Metadata>> = documentEntityHolder.documents

    suspend fun refresh(force: Boolean = false) {
        withContext(dispatchers.io) {
            // Without force, the repository is queried only when the holder reports its data as
            // outdated; the Rx query is awaited on the IO dispatcher.
            if (force || documentEntityHolder.isOutdated()) {
                documentEntityHolder.setDocuments(
                    repository.query(DocumentQuery.allDocuments()).await()
                )
            }
        }
    }

    /**
     * Reads only the holder's current cache, so call refresh first if the list may not be loaded
     * yet.
     */
    fun getDocument(uniqueId: String): Metadata? {
        return documentEntityHolder.getDocument(uniqueId)
    }
}

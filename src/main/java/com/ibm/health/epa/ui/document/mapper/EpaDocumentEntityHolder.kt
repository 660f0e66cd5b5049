/*
 * Caches document metadata in memory and exposes it as a StateFlow. add and remove edit the list
 * in place through updateThis, while setDocuments replaces the whole list and records when that
 * happened. isOutdated relies only on that timestamp, so single adds and removes never make the
 * cache count as fresh.
 */
package com.ibm.health.epa.ui.document.mapper

import com.ensody.reactivestate.MutableValueFlow
import com.ibm.epa.client.model.document.Metadata
import kotlinx.coroutines.flow.StateFlow
import org.threeten.bp.LocalDateTime

class EpaDocumentEntityHolder {
    private val mutableDocuments = MutableValueFlow<MutableList<Metadata>>(mutableListOf())
    val documents: StateFlow<MutableList<Metadata>>
        get() = mutableDocuments

    private var lastUpdated: LocalDateTime? = null

    /**
     * True if setDocuments was never called or ran more than 30 minutes ago, e.g. set at 10:00 and
     * checked at 10:31.
     */
    fun isOutdated(): Boolean =
        lastUpdated?.isBefore(LocalDateTime.now().minusMinutes(30)) ?: true

    fun getDocument(uniqueId: String?) =
        mutableDocuments.value.firstOrNull { uniqueId == it.uniqueId }

    fun addDocument(document: Metadata) =
        mutableDocuments.updateThis { add(document) }

    fun addDocuments(metadataList: List<Metadata>) =
        mutableDocuments.updateThis { addAll(metadataList) }

    /**
     * Removes every entry with this id, duplicates included.
     */
    fun removeDocument(id: String) =
        mutableDocuments.updateThis { removeAll { it.uniqueId == id } }

    fun removeDocuments(ids: List<String>) =
        mutableDocuments.updateThis { removeAll { it.uniqueId in ids } }

    /**
     * The only place that sets lastUpdated.
     */
    fun setDocuments(documentList: List<Metadata>) {
        mutableDocuments.value = documentList.toMutableList()
        lastUpdated = LocalDateTime.now()
    }

    val currentDocuments
        get() = mutableDocuments.value
}

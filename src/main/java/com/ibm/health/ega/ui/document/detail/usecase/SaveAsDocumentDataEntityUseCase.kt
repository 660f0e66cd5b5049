/*
 * Converts a document into an entry-flow entity through the mapper, which sets update state with
 * optionals shown, and saves that entity in the store, emitting whatever the store's save emits.
 */
package com.ibm.health.ega.ui.document.detail.usecase

import com.ibm.ega.document.models.document.Document
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntityMapper

import io.reactivex.Single

class SaveAsDocumentDataEntityUseCase(
    private val store: EntityStore<DocumentDataEntity>,
    private val mapper: DocumentDataEntityMapper
) {

    fun execute(document: Document): Single<DocumentDataEntity> {
        return store.save(mapper.documentToEntity(document))
    }

}

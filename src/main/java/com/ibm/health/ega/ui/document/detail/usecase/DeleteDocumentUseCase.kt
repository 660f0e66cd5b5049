/*
 * Deletes a document in three chained steps: its timeline entry is deleted first, then the
 * document is deleted through the interactor, and the document that call emits is passed on to the
 * interactor's remove. Each step starts only after the previous one emits, so an error at any step
 * stops the chain.
 */
package com.ibm.health.ega.ui.document.detail.usecase

import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.health.ega.ui.common.util.toTimelineItem

import io.reactivex.Maybe
import io.reactivex.Single

class DeleteDocumentUseCase(
    private val documentInteractor: EgaDocumentInteractor,
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase
) {

    fun execute(document: Document): Single<Document> {
        // flatMapSingle on a Maybe signals NoSuchElementException when the timeline deletion
        // completes empty, so in that case the document is not deleted.
        return deleteTimelineItem(document)
            .flatMapSingle { deleteDocument(document, it) }
    }

    private fun deleteTimelineItem(document: Document): Maybe<TimelineItem> {
        return deleteTimelineItemUseCase.delete(document.toTimelineItem())
    }

    private fun deleteDocument(
        document: Document,
        timelineItem: TimelineItem?
    ): Single<Document> {
        return documentInteractor.delete(document)
            .flatMap { removeDocument(it) }
    }

    private fun removeDocument(document: Document): Single<Document> {
        return documentInteractor.remove(document)
    }

}

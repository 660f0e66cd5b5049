/*
 * Uploads a single document as soon as the state object is built, then announces it and closes the
 * sheet. The init block maps the entity to a Document and launches uploadDocument. That method
 * runs the upload use case, publishes the document on UploadDocumentBus and asks the view to
 * dismiss completely.
 */
package com.ibm.health.epa.ui.document.upload.confirm

import com.ibm.epa.client.model.document.Document
import com.ibm.health.epa.ui.common.base.BaseEpaState
import com.ibm.health.epa.ui.common.bus.UploadDocumentBus
import com.ibm.health.epa.ui.di.epaDeps
import com.ibm.health.epa.ui.document.mapper.UploadDocumentEntity
import com.ibm.health.epa.ui.document.mapper.UploadDocumentEntityMapper
import com.ibm.health.epa.ui.document.usecase.DocumentUploadUseCase
import kotlinx.coroutines.CoroutineScope

class DocumentUploadConfirmViewModel(
    scope: CoroutineScope,
    uploadDocumentEntity: UploadDocumentEntity?,
    private val documentUploadUseCase: DocumentUploadUseCase = epaDeps.document.documentUploadUseCase(),
    private val uploadDocumentEntityMapper: UploadDocumentEntityMapper = epaDeps.document.uploadDocumentEntityMapper()
) : BaseEpaState<DocumentUploadConfirmView>(scope) {

    init {
        // With a null entity no upload starts and the sheet stays open.
        uploadDocumentEntity?.also { uploadEntity ->
            val document = uploadDocumentEntityMapper.entityToDocument(uploadEntity)
            launch(flow = null) {
                uploadDocument(document)
            }
        }
    }

    private suspend fun uploadDocument(document: Document) {
        // The use case takes a list, so the one document is wrapped; if this call throws, the
        // publish and dismiss below are skipped.
        documentUploadUseCase.execute(listOf(document))
        UploadDocumentBus.publish(document)
        // Sent as an event to the view, which clears the bottom sheet's back stack.
        eventNotifier {
            dismissPopupCompletely()
        }
    }
}

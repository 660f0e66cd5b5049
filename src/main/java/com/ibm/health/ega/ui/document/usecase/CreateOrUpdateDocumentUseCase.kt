/*
 * Turns a DocumentDataEntity from the entry flow into a stored document and a timeline entry.
 * execute first rejects file lists whose total size is too big. It then either creates a new
 * document or fetches the existing one by documentId with its file content. Several files are
 * uploaded through the multi-image use case and otherwise through the document interactor, after
 * which the document is saved to the timeline. The chain finally fails if the returned document
 * carries an error server flag, and for updates resolveEditState decides whether only metadata or
 * the file changed.
 */
package com.ibm.health.ega.ui.document.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.EgaMultiImagesUploadUseCase
import com.ibm.ega.document.models.document.Document
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.errorhandling.FileTooLargeException
import com.ibm.health.ega.ui.common.util.toTimelineItem
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentState
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import io.reactivex.Maybe
import io.reactivex.Single
import java.io.File

/**
 * Class to create a complete document entry and add it to the timeline.
 */
class CreateOrUpdateDocumentUseCase(
        private val documentInteractor: EgaDocumentInteractor,
        private val paginatingTimelineInteractor: PaginatingInteractor<in String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
        private val multiImagesUploadUseCase: EgaMultiImagesUploadUseCase,
        private val encryptionFacade: EncryptionFacade
) {

    /**
     * A FileTooLargeException thrown in mapValidated surfaces as the error of the returned Single.
     */
    fun execute(state: DocumentDataEntity): Single<Document> =
            Maybe.just(state)
                    .mapValidated()
                    .flatMapSingle { createOrUpdate(it) }
                    .flatMap(::checkServerFlag)

    private fun Maybe<DocumentDataEntity>.mapValidated() =
            map { document ->
                document.also {
                    Lumber.d {
                        "${document.fileList.count()} files with total size of ${DocumentUtil.getFilesSize(document.fileList)}"
                    }
                    // An empty file list skips the check, and the limit applies to the summed size
                    // of all files, not to each file.
                    if (document.fileList.isNotEmpty() && hasFilesTooBig(document.fileList)) {
                        throw FileTooLargeException()
                    }
                }
            }

    /**
     * Runs after upload and timeline save, turning a document whose serverFlag reports an error
     * into a failed Single carrying the flag's reason.
     */
    private fun checkServerFlag(document: Document): Single<Document> =
            if (document.serverFlag.isError()) {
                Single.error(document.serverFlag.error()?.reason)
            } else {
                Single.just(document)
            }

    private fun createOrUpdate(state: DocumentDataEntity): Single<Document> {
        // Any state other than CREATE is an update and needs documentId; without it the result
        // fails with a bare Throwable.
        return when (state.documentState) {
            DocumentState.CREATE -> createDocument(state)
            else -> {
                state.documentId?.let { documentId ->
                    documentInteractor.documentWithFileContent(documentId)
                            .fold()
                            .flatMap { uploadFile(it, state) }
                } ?: Single.error(Throwable())
            }
        }
    }

    private fun createDocument(state: DocumentDataEntity) =
            documentInteractor.create()
                    .flatMap { document ->
                        uploadDocument(state, document)
                    }

    private fun uploadDocument(
            state: DocumentDataEntity,
            document: Document
    ) = if (state.hasMultipleFiles()) {
        // Several files go through the multi-image upload, while one file or none is written into
        // the document and uploaded by the interactor; either way the result is then saved to the
        // timeline.
        multiImagesUploadUseCase.uploadImages(state.fileList, state.writeToDocumentForMultiUpload(document))
    } else {
        documentInteractor.upload(state.writeToDocument(document))
    }.flatMap { uploadedDocument -> saveToTimeline(uploadedDocument) }

    private fun uploadFile(document: Document, state: DocumentDataEntity): Single<Document> {
        return (if (state.hasMultipleFiles()) {
            // Uses the same branching as uploadDocument, but the written document also carries the
            // edit state from resolveEditState.
            multiImagesUploadUseCase.uploadImages(state.fileList, state.writeToDocumentForMultiUpload(document, resolveEditState(document, state)))
        } else {
            documentInteractor.upload(state.writeToDocument(document, resolveEditState(document, state)))
        }).flatMap { uploadedDocument -> saveToTimeline(uploadedDocument) }
    }

    /**
     * Metadata-only change if the stored meta version equals the current DTO version and
     * the file of a complete document is not being replaced; otherwise the file changed.
     */
    private fun resolveEditState(
            document: Document,
            state: DocumentDataEntity
    ): Document.EditState {
        // Example: with a matching meta version, documentState UPDATE_FILE on a complete document
        // gives FileChanged, while any other state gives MetaDataChanged.
        return if (document.meta?.version == encryptionFacade.metaDtoVersion.toDtoValue() && !(state.documentState == DocumentState.UPDATE_FILE && document.isComplete)) {
            Document.EditState.MetaDataChanged
        } else {
            Document.EditState.FileChanged
        }
    }

    private fun hasFilesTooBig(fileList: List<File>): Boolean =
            DocumentUtil.isFileTooBig(DocumentUtil.getFilesSize(fileList))

    private fun saveToTimeline(uploadedDocument: Document): Single<Document> {
        // Maps back to the uploaded document so callers get the Document rather than the timeline
        // save result.
        return paginatingTimelineInteractor.save(uploadedDocument.toTimelineItem()).map { uploadedDocument }
    }
}

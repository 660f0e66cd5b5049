/*
 * Uploads a document that is kept as an in-progress entity in an EntityStore, then cleans up after
 * it. upload loads the entity and passes it to the use case. After a successful upload it starts
 * clearStore with the returned document and deletes the collected photo files. clearStore removes
 * the entity. When the entity's state is CREATE, it first deletes the document's file and clears
 * the cache. Both chains are registered with disposeOnUnbind, so unbinding the presenter disposes
 * them.
 */
package com.ibm.health.ega.ui.document.entryflow.upload

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.document.models.document.Document
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.DocumentState
import com.ibm.health.ega.ui.document.entryflow.util.DocumentUtil
import com.ibm.health.ega.ui.document.usecase.CreateOrUpdateDocumentUseCase
import io.reactivex.rxkotlin.subscribeBy

abstract class DocumentUploadPresenter<T : BaseEvents>(
    private val useCase: CreateOrUpdateDocumentUseCase,
    private val store: EntityStore<DocumentDataEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<T>() {

    /**
     * Removes the entity from the entity store and, in create mode, deletes the
     * document file and clears the document cache.
     */
    protected fun clearStore(
        document: Document? = null,
        onError: (Throwable) -> Unit
    ) {

        // The file is deleted in doOnSuccess before flatMapCompletable removes the entity, so the
        // entity's state is still available. Work runs on the io scheduler and errors are
        // delivered on main. Only errors reach the caller; they are logged and then passed on, and
        // there is no success callback.
        disposeOnUnbind(
            store.load()
                .doOnSuccess { documentDataEntity ->
                    deleteCreatedFile(document, documentDataEntity)
                }
                .flatMapCompletable { store.remove() }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        onError(it)
                    }
                )
        )
    }

    private fun deleteCreatedFile(
        document: Document?,
        documentDataEntity: DocumentDataEntity
    ) {
        // Only CREATE triggers deletion. UPDATE_FILE, which isInCreateOrUpdateFileMode also
        // accepts, leaves the file in place.
        if (isInCreateFileMode(documentDataEntity)) {
            // The result is null when the document or its file is null, so the log below fires
            // only when delete() actually returns false.
            val deleted = document?.file?.delete()
            if (deleted == false)
                Lumber.e { "Could not delete file ${document?.file}" }
            // Runs in create mode even when no document was passed.
            DocumentUtil.clearDocumentFromCache()
        }
    }

    private fun isInCreateFileMode(documentDataEntity: DocumentDataEntity): Boolean {
        return documentDataEntity.documentState == DocumentState.CREATE
    }

    /**
     * Available to subclasses as an extension; it is true for either CREATE or UPDATE_FILE.
     */
    protected fun DocumentDataEntity.isInCreateOrUpdateFileMode(): Boolean {
        return documentState == DocumentState.CREATE || documentState == DocumentState.UPDATE_FILE
    }

    /**
     * Starting an upload, i.e. read the document file and all other inputs and send them to the server.
     *
     * @param onSubscribe is called after upload has subscribed to the store
     * @param onSuccess is called after upload was complete and successful
     * @param onError is called when the upload failed
     */
    protected fun upload(
        onSubscribe: () -> Unit = {},
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // The entity is loaded and handed to the use case, which emits the uploaded Document.
        // doAfterSuccess starts the cleanup once that value has gone downstream. The upload's
        // onError is also given to clearStore, so cleanup failures reach the same callback.
        disposeOnUnbind(
            store.load()
                .flatMapSingle { useCase.execute(it) }
                .doAfterSuccess { document ->
                    clearStore(document, onError)
                    // clearStore only subscribes its own asynchronous chain, so the photo files
                    // may be deleted before the store entry is removed.
                    DocumentUtil.deletePhotoFiles()
                }
                .applySchedulers(scheduler)
                .doOnSubscribe { onSubscribe() }
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        onError(it)
                    },
                    onSuccess = { document ->
                        Lumber.d {
                            // Built only when the debug lambda is evaluated. It shows null if the
                            // uploaded document has no file.
                            val uploadedFileSize =
                                "The size of the uploaded file is: ${document.file?.length()}"
                            uploadedFileSize
                        }
                        onSuccess()
                    }
                )
        )
    }

}

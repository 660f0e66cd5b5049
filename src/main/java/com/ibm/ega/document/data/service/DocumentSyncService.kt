/*
 * Synchronises locally cached documents with the server on an IntentService worker thread. Each
 * intent lists the documents held in the cache and runs two pipelines over that list. One uploads
 * documents whose server flag marks them ready for upload, and the other removes documents marked
 * ready to delete. A failed call records the error in the document's server flag and saves the
 * document locally. The worker thread waits until both pipelines have ended.
 */
package com.ibm.ega.document.data.service

import android.app.IntentService
import android.content.Intent
import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.toServerFlag
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.health.common.logging.Lumber
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.CountDownLatch

@Deprecated("Will be removed in further releases. Use the Interactors instead.")
class DocumentSyncService : IntentService(name) {

    internal companion object {

        const val name = "com.ibm.ega.document.data.service.DocumentSyncService"
    }


    interface DocumentInteractorProvider {
        val documentInteractor: EgaDocumentInteractor
    }

    private val disposables = CompositeDisposable()
    internal lateinit var documentInteractor: EgaDocumentInteractor

    override fun onCreate() {
        super.onCreate()
        // The application must implement DocumentInteractorProvider, or this cast throws when the
        // service starts.
        documentInteractor = (application as DocumentInteractorProvider).documentInteractor
    }

    override fun onDestroy() {
        // Disposes any pipeline still running when the service is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        syncDocument()
    }

    internal fun syncDocument() {
        val sharedList = documentInteractor
            .listCacheOnly()
            .flatMapObservable {
                it.sequenceObservable()
            }.share()
        // The count is one per pipeline, and doFinally counts down when a pipeline completes,
        // fails or is disposed.
        val done = CountDownLatch(2)

        disposables.add(sharedList
            .flatMap { it.flattenUploads() }
            .filter { it.serverFlag.isReadyForUpload() }
            .flatMapSingle {
                uploadDocument(it)
            }.doFinally(done::countDown).subscribeBy(onError = Lumber.Companion::e))

        disposables.add(sharedList
            .flatMap { it.flattenDeletes() }
            .filter {
                it.serverFlag.isReadyToDelete()
            }.flatMapSingle {
                removeDocument(it)
            }.doFinally(done::countDown).subscribeBy(onError = Lumber.Companion::e))
        // Blocks the worker thread until both pipelines have ended, so onHandleIntent does not
        // return while work is pending.
        done.await()
    }

    /**
     * fromCallable delays the sequence call until subscription and turns anything it throws into
     * onError.
     */
    private fun List<Either<EgaError, Document>>.sequenceObservable(): Observable<List<Document>> {
        return Observable.fromCallable {
            this.sequence()
        }
    }

    private fun List<Document>.flattenUploads(): Observable<Document> {
        return Observable.fromIterable(this)
    }

    private fun List<Document>.flattenDeletes(): Observable<Document> {
        return Observable.fromIterable(this)
    }

    // On failure the error is stored in the document's server flag and the document is saved locally.
    private fun uploadDocument(document: Document): Single<Document> {
        return documentInteractor.upload(document)
            .onErrorResumeNext { error: Throwable -> Single.just(document.copy(serverFlag = ErrorType.exception(error).toServerFlag(Action.Upload, document.serverFlag))).flatMap { saveDocument(it) } }
    }

    private fun saveDocument(document: Document): Single<Document> {
        return documentInteractor.save(document)
    }

    /**
     * Works like uploadDocument: a failed removal is recorded with the Delete action, and the
     * document is saved again.
     */
    private fun removeDocument(document: Document): Single<Document> {
        return documentInteractor.remove(document)
            .onErrorResumeNext { error: Throwable -> Single.just(document.copy(serverFlag = ErrorType.exception(error).toServerFlag(Action.Delete, document.serverFlag))).flatMap { save(it) } }
    }

    private fun save(document: Document): Single<Document> {
        return documentInteractor.save(document)
    }
}

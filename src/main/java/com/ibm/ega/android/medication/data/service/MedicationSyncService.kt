/*
 * Uploads and deletes locally stored medication items in the background whenever the service
 * receives an intent. onCreate takes the interactor from the application. Each intent then runs
 * syncMedication, which lists all items and feeds that list into an upload chain and a delete
 * chain, each filtered by the item's server flag. A failed upload or delete does not end its
 * chain; the item is saved back with a server flag derived from the error.
 */
package com.ibm.ega.android.medication.data.service

import android.app.IntentService
import android.content.Intent
import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.toServerFlag
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.health.common.logging.Lumber

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

@Deprecated("Will be removed in further releases. Use the Interactors instead.")
class MedicationSyncService : IntentService(name) {

    companion object {
        /**
         * IntentService uses this constant as the name of its worker thread.
         */
        const val name = "com.ibm.ega.android.medication.data.service.MedicationSyncService"
    }
    /**
     * The hosting Application must implement this interface, because onCreate casts to it and
     * throws ClassCastException otherwise.
     */
    interface MedicationInteractorProvider {
        val medicationInteractor: Interactor<String, MedicationItem, EgaError>
    }

    private val disposables = CompositeDisposable()
    internal lateinit var medicationInteractor: Interactor<String, MedicationItem, EgaError>

    override fun onCreate() {
        super.onCreate()
        (application as MedicationInteractorProvider).apply {
            this@MedicationSyncService.medicationInteractor = this.medicationInteractor
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        syncMedication()
    }

    internal fun syncMedication() {

        // fromSequence turns the list of Either results into a plain item list inside
        // fromCallable, so that conversion runs only on subscription; share() multicasts the
        // result to both chains below.
        val itemsOnceAndStream = medicationInteractor
            .list()
            .flatMapObservable { it.fromSequence() }
            .share()

        // Only items whose flag reports ready for upload are sent; errors that reach subscribeBy
        // are logged rather than rethrown.
        disposables.add(
            itemsOnceAndStream
                .flatMap { it.streamUploadItems() }
                .filter { it.needsUpload() }
                .flatMapSingle { itemToUpload -> itemToUpload.uploadItem(this) }
                .subscribeBy(onError = { Lumber.e(it) }))


        disposables.add(
            itemsOnceAndStream
                .flatMap { it.streamDeleteItems() }
                .filter { it.needsDelete() }
                .flatMapSingle { itemToDelete -> itemToDelete.deleteItem(this) }
                .subscribeBy(onError = { Lumber.e(it) }))
    }

    private fun List<Either<EgaError, MedicationItem>>.fromSequence() =
        Observable.fromCallable { this.sequence() }


    private fun List<MedicationItem>.streamUploadItems() = Observable.fromIterable(this)
    private fun List<MedicationItem>.streamDeleteItems() = Observable.fromIterable(this)


    private fun MedicationItem.needsUpload(): Boolean {
        return serverFlag.isReadyForUpload()
    }

    private fun MedicationItem.needsDelete(): Boolean {
        return serverFlag.isReadyToDelete()
    }

    /**
     * On upload failure the item is copied with a flag computed from the error, Action.Upload and
     * its previous flag, then saved locally, so the Single emits the saved item instead of
     * failing.
     */
    private fun MedicationItem.uploadItem(syncService: MedicationSyncService): Single<MedicationItem> {
        return syncService.medicationInteractor
            .upload(this)
            .onErrorResumeNext { throwable -> Single.just(this.copy(serverFlag = ErrorType.exception(throwable).toServerFlag(Action.Upload, this.serverFlag)))
                .flatMap { syncService.medicationInteractor.save(it) } }
    }

    /**
     * Uses the same recovery as uploadItem, with Action.Delete recorded in the new flag.
     */
    private fun MedicationItem.deleteItem(syncService: MedicationSyncService): Single<MedicationItem> {
        return syncService.medicationInteractor
            .remove(this)
            .onErrorResumeNext { throwable -> Single.just(this.copy(serverFlag = ErrorType.exception(throwable).toServerFlag(Action.Delete, this.serverFlag)))
                .flatMap { syncService.medicationInteractor.save(it) } }
    }
}

/*
 * Syncs encounters in the background. It loads the stored list through the interactor, uploads the
 * items whose server flag is ready for upload and removes the items that are ready for deletion.
 * The interactor is taken from the Application in onCreate, so that must run before syncEncounter.
 * A failed upload or removal is not propagated; instead the item is saved with an error flag that
 * names the action and keeps its previous flag. Only stream errors reach the subscribers, which
 * just log them.
 */
package com.ibm.ega.encounter.data.service

import android.app.IntentService
import android.content.Intent

import arrow.core.Either

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.toServerFlag
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.health.common.logging.Lumber

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

@Deprecated("Will be removed in further releases. Use the Interactors instead.")
class EncounterSyncService : IntentService(logTag) {

    private val disposables = CompositeDisposable()

    internal lateinit var encounterInteractor: EgaEncounterInteractor

    companion object {
        private val logTag = EncounterSyncService::class.java.name
        fun getName() = logTag
    }

    interface EncounterInteractorProvider {
        val encounterInteractor: EgaEncounterInteractor
    }

    override fun onCreate() {
        super.onCreate()
        // The Application must implement EncounterInteractorProvider; otherwise this cast throws
        // ClassCastException.
        encounterInteractor =
            (application as EncounterInteractorProvider).encounterInteractor
    }

    override fun onHandleIntent(intent: Intent?) {
        // The intent is not read; each delivery starts the same full sync.
        syncEncounter()
    }

    internal fun syncEncounter() {
        // share() multicasts the loaded list, so the upload and delete chains below can both read
        // it from one upstream subscription while it is active.
        val sharedEncounterEn = encounterInteractor.list()
            .flatMapObservable<List<Encounter>> { sequenceObservable(it) }
            .share()

        // Per-item failures are turned into saves by uploadEncounter, so an error reaching onError
        // means loading, sequencing or the fallback save failed, and that ends this chain for the
        // remaining items.
        disposables += sharedEncounterEn
            .flatMap<Encounter> { encounterObservable(it) }
            .filter { canUpload(it) }
            .flatMapSingle { encounterItem -> uploadEncounter(this, encounterItem) }
            .subscribeBy(onError = { logUploadError(Lumber, it) })

        // Same pattern as the upload chain, but filtered by isReadyToDelete and handled by
        // removeEncounter.
        disposables += sharedEncounterEn
            .flatMap<Encounter> { encounterItemsObservable(it) }
            .filter { canDelete(it) }
            .flatMapSingle { encounterItem -> removeEncounter(this, encounterItem) }
            .subscribeBy(onError = { logDeleteError(Lumber, it) })
    }

    private fun sequenceObservable(list: List<Either<EgaError, Encounter>>) =
        Observable.fromCallable { sequenceList(list) }

    private fun sequenceList(list: List<Either<EgaError, Encounter>>) = list.sequence()

    private fun encounterObservable(list: List<Encounter>) = Observable.fromIterable(list)

    private fun encounterItemsObservable(list: List<Encounter>) = Observable.fromIterable(list)

    private fun canUpload(encounter: Encounter) = encounter.serverFlag.isReadyForUpload()

    private fun canDelete(encounter: Encounter) = encounter.serverFlag.isReadyToDelete()

    private fun uploadEncounter(
        patientSyncService: EncounterSyncService,
        encounterItem: Encounter
    ) = patientSyncService.encounterInteractor.upload(encounterItem)
        .onErrorResumeNext { markUploadFailed(encounterItem, patientSyncService, it) }

    private fun markUploadFailed(
        encounterItem: Encounter,
        encounterSyncService: EncounterSyncService,
        exception: Throwable
    ) =
        Single.just(
            encounterItem.copy(
                serverFlag = ErrorType.exception(exception).toServerFlag(
                    Action.Upload,
                    encounterItem.serverFlag
                )
            )
        ).flatMap { saveEncounter(encounterSyncService, it) }

    private fun removeEncounter(
        encounterSyncService: EncounterSyncService,
        encounterItem: Encounter
    ) =
        encounterSyncService.encounterInteractor.remove(encounterItem)
            .onErrorResumeNext { markDeleteFailed(encounterItem, encounterSyncService, it) }

    private fun markDeleteFailed(
        encounterItem: Encounter,
        encounterSyncService: EncounterSyncService,
        exception: Throwable
    ) =
        Single.just(
            encounterItem.copy(
                serverFlag = ErrorType.exception(exception).toServerFlag(
                    Action.Delete,
                    encounterItem.serverFlag
                )
            )
        ).flatMap { saveDeletedEncounter(encounterSyncService, it) }

    private fun saveDeletedEncounter(
        encounterSyncService: EncounterSyncService,
        encounterItem: Encounter
    ) = encounterSyncService.encounterInteractor.save(encounterItem)

    private fun saveEncounter(
        encounterSyncService: EncounterSyncService,
        encounterItem: Encounter
    ): Single<Encounter> {
        return encounterSyncService.encounterInteractor.save(encounterItem)
    }

    private fun logUploadError(lumber: Lumber.Companion, e: Throwable) {
        lumber.e(e)
    }

    private fun logDeleteError(lumber: Lumber.Companion, e: Throwable) {
        lumber.e(e)
    }
}

/*
 * Runs a background sync of stored immunizations with the server. onCreate takes the interactor
 * from the application, and each handled intent runs syncImmunization, which lists the
 * immunizations once and feeds them to two pipelines: one uploads items flagged for upload, the
 * other removes items flagged for deletion. When an upload or removal fails, the item's server
 * flag is rewritten from the error and saved locally. Subscriptions are collected in a
 * CompositeDisposable that onDestroy clears.
 */
package com.ibm.ega.immunization.data.service

import android.app.IntentService
import android.content.Intent
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.toServerFlag
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.common.logging.Lumber
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

/**
 * @suppress
 *
 */
@Deprecated("Will be removed in further releases. Use the Interactors instead.")
class ImmunizationSyncService : IntentService(name) {

    /**
     * Set in onCreate; calling syncImmunization before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var immunizationInteractor: EgaImmunizationInteractor
    private val disposables = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        // The application must implement ImmunizationInteractorProvider, or this cast throws
        // ClassCastException.
        immunizationInteractor = (application as ImmunizationInteractorProvider).immunizationInteractor
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        syncImmunization()
    }

    internal fun syncImmunization() {
        // fromCallable defers the sequence() conversion until subscription, so an exception there
        // reaches the onError handlers below; share() multicasts the result to both pipelines
        // while a subscription is active.
        val immunizations = immunizationInteractor.list()
            .flatMapObservable { Observable.fromCallable { it.sequence() } }
            .share()

        // Errors here and in the delete pipeline are only logged, and an error ends that
        // pipeline's remaining items.
        disposables.add(immunizations.flatMap { Observable.fromIterable(it) }
            .filter { it.serverFlag.isReadyForUpload() }
            .flatMapSingle { uploadImmunization(it) }
            .subscribeBy(
                onError = { e: Throwable -> Lumber.e(e) }
            ))

        disposables.add(immunizations.flatMap { Observable.fromIterable(it) }
            .filter { it.serverFlag.isReadyToDelete() }
            .flatMapSingle { removeImmunization(it) }
            .subscribeBy(
                onError = { e: Throwable -> Lumber.e(e) }
            ))
    }

    private fun uploadImmunization(immunization: Immunization): Single<Immunization> =
        immunizationInteractor.upload(immunization)
            .onErrorResumeNext {
                // On failure, a copy gets a flag built from the error, the Upload action and the
                // old flag, and is saved, so the next sync sees the updated state; if the save
                // also fails, the error goes downstream.
                Single.just(immunization.copy(
                    serverFlag = ErrorType.exception(it).toServerFlag(
                        Action.Upload,
                        immunization.serverFlag
                    )
                ))
                    .flatMap { persistImmunization(it) }
            }

    private fun removeImmunization(immunization: Immunization): Single<Immunization> =
        immunizationInteractor.remove(immunization)
            .onErrorResumeNext {
                // Same recovery as uploadImmunization, but with the Delete action.
                Single.just(immunization.copy(
                    serverFlag = ErrorType.exception(it).toServerFlag(
                        Action.Delete,
                        immunization.serverFlag
                    )
                ))
                    .flatMap { persistImmunization(it) }
            }

    private fun persistImmunization(immunization: Immunization): Single<Immunization> =
        immunizationInteractor.save(immunization)

    interface ImmunizationInteractorProvider {
        val immunizationInteractor: EgaImmunizationInteractor
    }

    companion object {
        const val name = "com.ibm.ega.immunization.data.service.ImmunizationSyncService"
    }
}

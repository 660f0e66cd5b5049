/*
 * A deprecated IntentService that syncs pending appointment changes with the server each time it
 * handles an intent. It lists all appointments through the interactor and splits the one shared
 * list into an upload stream and a delete stream, each filtered by the appointment's server flag.
 * When an upload or removal fails, the appointment is saved again with a server flag derived from
 * that error. Errors that still end a stream go to the loggers. Subscriptions live in a composite
 * disposable that onDestroy clears.
 */
package com.ibm.ega.appointment.data.service

import android.app.IntentService
import android.content.Intent
import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.toServerFlag
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.health.common.logging.Lumber
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single

@Deprecated("Will be removed in further releases. Use the Interactors instead.")
class AppointmentSyncService : IntentService(name) {
    companion object {
        const val name = "com.ibm.ega.appointment.data.service.AppointmentSyncService"
    }

    /**
     * Implemented by the application to provide the [EgaAppointmentInteractor] used by this service
     */
    interface AppointmentInteractorProvider {
        val appointmentInteractor: EgaAppointmentInteractor
    }

    private val disposables = CompositeDisposable()

    internal lateinit var appointmentInteractor: EgaAppointmentInteractor

    override fun onCreate() {
        super.onCreate()
        // The application must implement AppointmentInteractorProvider, otherwise this cast
        // throws; it has to run here because onHandleIntent reads the lateinit field.
        appointmentInteractor = (application as AppointmentInteractorProvider).appointmentInteractor
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        syncAppointment()
    }

    internal fun syncAppointment() {
        // The streams run asynchronously, so this method returns after subscribing and onDestroy
        // disposes whatever is still active.
        val appointmentObservable = appointmentInteractor.list()
            .flatMapObservable { it.sequenceAsObservable() }
            .share()

        disposables.add(
            appointmentObservable
                .flatMap { it.iterateUploads() }
                .filter { it.serverFlag.isReadyForUpload() }
                .flatMapSingle { it.uploadAppointment(this) }
                .subscribeBy(onError = UploadErrorLogger(Lumber))
        )
        disposables.add(
            appointmentObservable
                .flatMap { it.iterateDeletes() }
                .filter { it.serverFlag.isReadyToDelete() }
                .flatMapSingle { it.removeAppointment(this) }
                .subscribeBy(onError = DeleteErrorLogger(Lumber))
        )
    }

    private fun Appointment.uploadAppointment(service: AppointmentSyncService): Single<Appointment> =
        service.appointmentInteractor.upload(this).onErrorResumeNext { this.markUploadFailed(service, it) }

    /**
     * The new flag comes from the error, the Upload action and the previous flag; the stream emits
     * what save returns.
     */
    private fun Appointment.markUploadFailed(service: AppointmentSyncService, throwable: Throwable): Single<Appointment> {
        return Single.just(
            copy(serverFlag = ErrorType.exception(throwable).toServerFlag(Action.Upload, serverFlag))
        ).flatMap { service.appointmentInteractor.save(it) }
    }

    private fun Appointment.removeAppointment(service: AppointmentSyncService): Single<Appointment> {
        return service.appointmentInteractor.remove(this)
            .onErrorResumeNext { err -> markRemovalFailed(this, service, err) }
    }

    private fun markRemovalFailed(
        appointment: Appointment,
        service: AppointmentSyncService,
        throwable: Throwable
    ): Single<Appointment> =
        Single.just(
            appointment.copy(
                serverFlag = ErrorType.exception(throwable).toServerFlag(
                    Action.Delete,
                    appointment.serverFlag
                )
            )
        ).flatMap { service.appointmentInteractor.save(it) }

    private fun List<Appointment>.iterateUploads(): Observable<Appointment> = Observable.fromIterable(this)

    private fun List<Appointment>.iterateDeletes(): Observable<Appointment> = Observable.fromIterable(this)

    /**
     * Running sequence() inside fromCallable turns anything it throws into an onError for both
     * streams.
     */
    private fun List<Either<EgaError, Appointment>>.sequenceAsObservable(): Observable<List<Appointment>> = Observable.fromCallable { sequence() }
}

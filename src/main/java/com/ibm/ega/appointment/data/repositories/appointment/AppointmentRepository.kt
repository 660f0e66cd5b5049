/*
 * Builds the appointment repository on StandardRepository by passing it the cache, the network
 * source and an inline transformer that changes only the serverFlag at each sync stage. On top of
 * that, it hands out local ids from one counter, looks appointments up by procedure through a
 * second cache, and after a removal drops the appointment from the medical cases.
 */
package com.ibm.ega.appointment.data.repositories.appointment

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.data.StandardRepository
import com.ibm.ega.android.communication.data.StandardModelTransformer
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentByProcedure
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.deleteEntryFromAllMedicalCases
import com.ibm.ega.medicalcase.models.ObjectType

import io.reactivex.Single

import javax.inject.Inject

/**
 * Repository of the user's appointments; new ones start as local drafts ("local-0", "local-1", ...).
 */
class AppointmentRepository @Inject constructor(
    private val appointmentNetworkDataSource: AppointmentNetworkDataSource,
    appointmentCache: Cache<in String, Appointment>,
    private val appointmentByProcedureCache: Cache<in String, AppointmentByProcedure>,
    private val medicalCaseInteractor: EgaMedicalCaseInteractor,
    private val featureToggleInteractor: EgaFeatureToggleInteractor
) : StandardRepository<String, Appointment, EgaError>(
    appointmentCache,
    appointmentNetworkDataSource,
    object : StandardModelTransformer<Appointment> {
        /**
         * An appointment whose flag is an error counts as incomplete even when isComplete is true.
         */
        override fun itemIsComplete(item: Appointment): Boolean = item.isComplete && !item.serverFlag.isError()

        /**
         * Unlike markAsPendingCreate, the editing, pending-update and pending-delete flags are
         * derived from the current flag instead of being set outright.
         */
        override fun markAsEditing(item: Appointment): Single<Appointment> = Single.just(item.copy(serverFlag = item.serverFlag.toEditing()))

        override fun markAsPendingCreate(item: Appointment): Single<Appointment> = Single.just(item.copy(serverFlag = ServerFlag.PendingCreate))

        override fun markAsPendingUpdate(item: Appointment): Single<Appointment> = Single.just(item.copy(serverFlag = item.serverFlag.toPendingUpload()))

        override fun markPendingDelete(item: Appointment): Single<Appointment> = Single.just(item.copy(serverFlag = item.serverFlag.toPendingDelete()))

        /**
         * The uploaded value replaces the old one whole; nothing of oldValue is kept.
         */
        override fun processUploadedExisting(oldValue: Appointment, uploadedValue: Appointment): Single<Appointment> = Single.just(uploadedValue)

        // The uploaded appointment keeps the localIdentifier of the draft it replaces.
        override fun processUploadedNew(oldValue: Appointment, uploadedValue: Appointment): Single<Appointment> =
            Single.just(uploadedValue.copy(localIdentifier = oldValue.localIdentifier))

        /**
         * An error flag survives stashing; every other flag becomes Preparing.
         */
        override fun stash(item: Appointment): Single<Appointment> =
            Single.just(if (item.serverFlag.isError()) item else item.copy(serverFlag = ServerFlag.Preparing))
    }
) {

    // Shared by create and createEditCopy and starting at 0 per instance, so a create followed by
    // an edit copy yields "local-0" and then "local-1".
    private var localIdCounter = 0

    // localIdCounter++ runs when create is called, not on subscription, so each call takes a
    // number even if the Single is never subscribed.
    override fun create(): Single<Appointment> = Single.just(localIdCounter++).map { Appointment.create("local-$it") }

    // The copy keeps every field, identifier included, and gets only a new localIdentifier, so it
    // differs from the original just in the key the interactor uses.
    override fun createEditCopy(item: Appointment): Single<Appointment> =
        Single.just(localIdCounter++).map { item.copy(localIdentifier = "local-$it") }

    /**
     * The appointment of a procedure comes from the cache when it was looked up before; a found one is cached.
     */
    fun getByProcedureId(procedureId: String): Single<Either<EgaError, Appointment>> =
        appointmentByProcedureCache[procedureId]
            .map { it.appointment }
            .map(AppointmentRepositoryToEitherRight<Appointment, Any>())
            .switchIfEmpty(
                appointmentNetworkDataSource.getByProcedureId(procedureId).flatMap { result ->
                    result.fold(
                        { Single.just(result) },
                        { appointmentByProcedureCache.save(AppointmentByProcedure(procedureId, it)).map { result } }
                    )
                }
            )
            .onErrorResumeNext(AppointmentRepositoryToEitherLeft<Appointment, Any>())

    /**
     * A removed appointment is also taken out of every medical case while medical cases are active.
     */
    override fun remove(item: Appointment): Single<Appointment> =
        super.remove(item).flatMap { removed ->
            medicalCaseInteractor.deleteEntryFromAllMedicalCases(featureToggleInteractor, ObjectType.APPOINTMENT, removed.identifier, removed)
        }
}

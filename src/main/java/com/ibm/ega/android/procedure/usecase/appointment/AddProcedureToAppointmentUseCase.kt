package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.error.AppointmentProcedureException
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

/**
 * Use case to add a procedure to an appointment.
 */
internal class AddProcedureToAppointmentUseCase @Inject constructor(
    private val procedureSavable: Savable<Procedure, EgaError>,
    private val appointmentInteractor: EgaAppointmentInteractor
) : EgaAddProcedureToAppointmentUseCase {
    /**
     * Uploads the procedure and the corresponding appointment.
     *
     * @return AppointmentProcedure contains the uploaded appointment and the uploaded procedure,
     * throw AppointmentProcedureException if failed.
     */
    override fun upload(procedure: Procedure, appointment: Appointment): Single<AppointmentProcedure> {
        // Procedures that already exist fail with ProcedureNotNewException before anything is
        // uploaded. The date is filled before upload so the stored procedure carries it. The
        // appointment is uploaded only after the procedure upload succeeds, because the reference
        // it gets comes from the uploaded procedure.
        return Single.just(procedure)
            .filter(isNewProcedure)
            .toSingleOrError(AppointmentProcedureException.ProcedureNotNewException)
            .map(fillProcedureDate(appointment))
            .flatMap(uploadProcedure(appointment))
    }

    /**
     * Adds a reference to the procedure to the indications of the appointment and uploads the appointment.
     *
     * @return AppointmentProcedure contains the uploaded appointment and the procedure,
     * throw AppointmentProcedureException if failed.
     */
    internal fun uploadAppointment(procedure: Procedure, appointment: Appointment): Single<AppointmentProcedure> {
        // fromCallable turns a failure in toReference into an error of the Single instead of a
        // throw at call time. The reference is appended without a duplicate check, so calling this
        // twice for one procedure adds it twice. The result pairs the appointment returned by the
        // interactor with the procedure as passed in.
        return Single
            .fromCallable { procedureReference(procedure) }
            .map(addIndication(appointment))
            .flatMap(uploadAppointment)
            .map(verifyAppointmentUpload)
            .map(toAppointmentProcedure(procedure))
    }

    /**
     * Checks if the [Procedure] is new.
     */
    private val isNewProcedure: (Procedure) -> Boolean
        get() = { it.serverFlag.isNew() }


    /**
     * Uploads the procedure and on success if it has a reference proceeds with the appointment upload.
     *
     * @return Single with the uploaded appointment and uploaded procedure
     * @see uploadAppointment
     */
    private fun uploadProcedure(appointment: Appointment): (Procedure) -> Single<AppointmentProcedure> = {
        procedureSavable.upload(it)
            .map(::verifyProcedureUpload)
            .flatMap(uploadAppointmentForReference(appointment))
    }

    /**
     * Uploads the appointment if the provided [Procedure] contains a reference.
     *
     * @return Single with the uploaded appointment and the procedure
     * @see uploadAppointment
     */
    private fun uploadAppointmentForReference(appointment: Appointment): (Procedure) -> Single<AppointmentProcedure> = {
        Single.just(it)
            .filter(hasReference)
            .flatMap(uploadAppointmentForProcedure(appointment))
            .toSingleOrError(AppointmentProcedureException.NoReferenceInProcedureException(it.identifier))
    }

    /**
     * Uploads the appointment for the provided [Procedure].
     *
     * @return [AppointmentProcedure] in a [Maybe]
     */
    private fun uploadAppointmentForProcedure(appointment: Appointment): (Procedure) -> Maybe<AppointmentProcedure> = {
        uploadAppointment(it, appointment).toMaybe()
    }


    /**
     * Fills the procedure date based on the corresponding date information of the appointment
     */
    private fun fillProcedureDate(appointment: Appointment): (Procedure) -> Procedure = {
        applyAppointmentDate(it, appointment)
    }

    /**
     * Creates a new procedure with the input of the appointment
     *
     * @return Procedure with appointment date from meta information
     */
    private fun applyAppointmentDate(procedure: Procedure, appointment: Appointment): Procedure {
        // An existing date is never overwritten. Only a null date is filled, with the
        // appointment's meta sortDate, or its start when meta or sortDate is null.
        return if (procedure.date == null) procedure.copy(date = appointment.meta?.sortDate ?: appointment.start) else procedure
    }

    /**
     * Creates a reference to the procedure.
     */
    private fun procedureReference(procedure: Procedure): Reference = procedure.toReference()

    /**
     * Adds the indication to the appointment.
     */
    private fun addIndication(appointment: Appointment): (Reference) -> Appointment = {
        appointment.copy(indication = appointment.indication.toMutableList().apply { add(it) })
    }

    /**
     * Checks the procedure upload for errors.
     *
     * @return Procedure if not failed
     */
    private fun verifyProcedureUpload(procedure: Procedure): Procedure {
        return when {
            // An upload can return normally but carry an error flag. Throwing here makes the map
            // emit an error, so the appointment upload is skipped.
            procedure.serverFlag.isError() -> throw AppointmentProcedureException.ProcedureUploadException(procedure.serverFlag.toString())
            else -> procedure
        }
    }

    /**
     * Uploads the appointment using the [EgaAppointmentInteractor].
     */
    private val uploadAppointment: (Appointment) -> Single<Appointment> = { appointmentInteractor.upload(it) }

    /**
     * Checks the appointment upload for errors.
     *
     * @return Appointment if not failed
     */
    private val verifyAppointmentUpload: (Appointment) -> Appointment = {
        when {
            // A returned appointment with an error flag is turned into AppointmentUploadException,
            // so the caller never gets a pairing with a failed appointment.
            it.serverFlag.isError() -> throw AppointmentProcedureException.AppointmentUploadException(it.serverFlag.toString())
            else -> it
        }
    }

    /**
     * The procedure is the uploaded one passed down the chain, not the one originally given to
     * upload.
     */
    private fun toAppointmentProcedure(procedure: Procedure): (Appointment) -> AppointmentProcedure = {
        AppointmentProcedure(it, procedure)
    }

    /**
     * Checks if the procedure has a reference.
     */
    private val hasReference: (Procedure) -> Boolean
        get() = { it.reference != null }
}

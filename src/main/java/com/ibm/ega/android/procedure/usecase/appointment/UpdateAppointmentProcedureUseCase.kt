/*
 * Saves an already stored appointment and its procedure again, in a fixed order. It checks that
 * neither is new, uploads and verifies the appointment, then copies its date into a dateless
 * procedure and uploads and verifies that procedure. Each step is a Single extension or lambda
 * chained from update, so the first failure ends the chain and no later upload is made. The result
 * pairs the uploaded appointment with the uploaded procedure.
 */
package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Savable
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.appointment.models.error.AppointmentProcedureException
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Single
import javax.inject.Inject

/**
 * Use case that updates an [AppointmentProcedure].
 */
internal class UpdateAppointmentProcedureUseCase @Inject constructor(
    private val procedureSavable: Savable<Procedure, EgaError>,
    private val appointmentSavable: Savable<Appointment, EgaError>
) : EgaUpdateAppointmentProcedureUseCase {

    /**
     * The procedure is checked before the appointment, so when both are new the error is
     * ProcedureNewException.
     */
    override fun update(appointmentProcedure: AppointmentProcedure): Single<AppointmentProcedure> =
        Single.just(appointmentProcedure)
            .filter(isProcedureNotNew)
            .toSingleOrError(AppointmentProcedureException.ProcedureNewException)
            .filter(isAppointmentNotNew)
            .toSingleOrError(AppointmentProcedureException.AppointmentNewException)
            .uploadAppointment()
            .verifyAppointmentUploads()
            .updateProcedureAndAppointment(appointmentProcedure)

    /**
     * This runs inside flatMap, so the procedure is uploaded only after the appointment upload
     * succeeded, and its date comes from the appointment that upload returned, not the one passed
     * in.
     */
    private fun Single<Appointment>.updateProcedureAndAppointment(
        procedure: AppointmentProcedure
    ): Single<AppointmentProcedure> = flatMap { appointment ->
        Single.just(procedure.procedure)
            .map(fillProcedureDate(appointment))
            .uploadProcedure()
            .verifyProcedures()
            .map(toAppointmentProcedure(appointment))
    }

    private fun Single<Procedure>.verifyProcedures(): Single<Procedure> =
        this.map(verifyProcedureUpload)

    private fun Single<Procedure>.uploadProcedure(): Single<Procedure> = flatMap(uploadProcedure)

    private fun Single<Appointment>.verifyAppointmentUploads(): Single<Appointment> =
        this.map(verifyAppointmentUpload)

    private fun Single<AppointmentProcedure>.uploadAppointment(): Single<Appointment> =
        this.map { it.appointment }
            .flatMap(uploadAppointment)

    private val isProcedureNotNew: (AppointmentProcedure) -> Boolean
        get() = { !it.procedure.serverFlag.isNew() }

    private val isAppointmentNotNew: (AppointmentProcedure) -> Boolean
        get() = { !it.appointment.serverFlag.isNew() }

    private val uploadAppointment: (Appointment) -> Single<Appointment>
        get() = { appointmentSavable.upload(it) }

    private val uploadProcedure: (Procedure) -> Single<Procedure>
        get() = { procedureSavable.upload(it) }

    /**
     * A saved item can come back with an error flag instead of a failed Single; throwing here
     * turns that flag into an AppointmentUploadException carrying the flag text.
     */
    private val verifyAppointmentUpload: (appointment: Appointment) -> Appointment = {
        when {
            it.serverFlag.isError() -> throw AppointmentProcedureException.AppointmentUploadException(it.serverFlag.toString())
            else -> it
        }
    }

    private val verifyProcedureUpload: (procedure: Procedure) -> Procedure = {
        when {
            it.serverFlag.isError() -> throw AppointmentProcedureException.ProcedureUploadException(it.serverFlag.toString())
            else -> it
        }
    }

    private fun toAppointmentProcedure(appointment: Appointment): (Procedure) -> AppointmentProcedure = {
        AppointmentProcedure(appointment, it)
    }

    /**
     * Fills the procedure date based on the previous input
     */
    private fun fillProcedureDate(appointment: Appointment): (Procedure) -> Procedure = {
        applyAppointmentDate(it, appointment)
    }

    /**
     * Creates a new procedure with the input of the appointment
     *
     * @see Procedure.date
     */
    private fun applyAppointmentDate(procedure: Procedure, appointment: Appointment): Procedure {
        // An existing procedure date is kept; otherwise meta.sortDate is used, falling back to
        // start when meta or sortDate is null.
        return if (procedure.date == null) procedure.copy(date = appointment.meta?.sortDate ?: appointment.start) else procedure
    }
}

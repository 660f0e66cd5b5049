package com.ibm.ega.android.procedure.usecase.appointment

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Single
import javax.inject.Inject

/**
 * Use case to map [Procedure]s to [Appointment]s.
 */
class GetAppointmentsFromProceduresUseCase @Inject internal constructor(
    private val appointmentInteractor: EgaAppointmentInteractor
) : EgaGetAppointmentsFromProceduresUseCase {

    /**
     * Maps the provided [Procedure]s to the corresponding [Appointment]s.
     *
     * @return Single with a list of [AppointmentProcedure]
     */
    override fun get(procedures: List<Procedure>): Single<List<AppointmentProcedure>> {
        // Appointments are refreshed on every call, so matching always uses the current
        // appointment list rather than a cached one.
        return appointmentInteractor
            .refresh()
            .map(sequenceResults)
            .map { appointments -> appointments.pairProceduresWithAppointments(procedures) }
    }

    /**
     * Flattens the list.
     */
    private val sequenceResults: (List<Either<EgaError, Appointment>>) -> List<Appointment>
        get() = { it.sequence() }

    /**
     * Pairs the procedures with the corresponding appointments and maps them to [AppointmentProcedure]s.
     */
    private fun List<Appointment>.pairProceduresWithAppointments(procedures: List<Procedure>): List<AppointmentProcedure> {
        // Procedures with no matching appointment are dropped, so the result can be shorter than
        // the input. If several appointments reference one procedure, the first in the list wins.
        // The test is a substring check, so any reference containing the identifier counts.
        return procedures.mapNotNull { procedure ->
            val appointment = firstOrNull { appointment ->
                appointment.indication.any { indication ->
                    indication.reference?.let { it.contains(procedure.identifier) } == true
                }
            }

            if (appointment == null) {
                null
            } else {
                AppointmentProcedure(appointment, procedure)
            }
        }
    }
}

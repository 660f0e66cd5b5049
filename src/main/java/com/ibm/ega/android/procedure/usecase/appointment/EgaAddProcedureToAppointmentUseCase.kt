package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Single

/**
 * Use case that adds a procedure to an appointment.
 */
interface EgaAddProcedureToAppointmentUseCase {
    fun upload(procedure: Procedure, appointment: Appointment): Single<AppointmentProcedure>
}

package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import io.reactivex.Single

/**
 * Use case that updates an appointment and its procedure.
 */
interface EgaUpdateAppointmentProcedureUseCase {
    fun update(appointmentProcedure: AppointmentProcedure): Single<AppointmentProcedure>
}

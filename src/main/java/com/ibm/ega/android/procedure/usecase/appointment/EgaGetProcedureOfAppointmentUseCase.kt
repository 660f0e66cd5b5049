package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import io.reactivex.Single

/**
 * Use case that gets the procedure of an appointment.
 */
interface EgaGetProcedureOfAppointmentUseCase {
    fun get(usingAppointmentId: String): Single<AppointmentProcedure>
}

package com.ibm.ega.android.procedure.usecase.appointment

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Procedure
import io.reactivex.Single

/**
 * Use case that finds the appointments of procedures.
 */
interface EgaGetAppointmentsFromProceduresUseCase {
    fun get(procedures: List<Procedure>): Single<List<AppointmentProcedure>>
}

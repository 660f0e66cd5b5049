/*
 * Declares appointment access: the inherited String-keyed Interactor operations, plus a lookup by
 * procedure id yielding EgaError or Appointment.
 */
package com.ibm.ega.appointment

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Single

interface EgaAppointmentInteractor : Interactor<String, Appointment, EgaError> {
    fun getByProcedureId(procedureId: String): Single<Either<EgaError, Appointment>>
}

package com.ibm.ega.appointment.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.appointment.models.item.Appointment

import io.reactivex.Single

/**
 * Lists the appointments that are checkup examinations.
 */
interface EgaAppointmentCheckupExaminationUseCase {
    fun list(): Single<List<Either<EgaError, Appointment>>>
}

/*
 * Exposes the appointment interactor through the generic GetUseCase, passing single lookups
 * straight through and reshaping the list result.
 */
package com.ibm.health.ega.ui.appointment.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.health.ega.ui.common.usecase.GetUseCase

import io.reactivex.Maybe
import io.reactivex.Single

class GetAppointmentUseCase(private val interactor: EgaAppointmentInteractor) : GetUseCase<Appointment> {
    override fun get(id: String): Maybe<Appointment> {
        return interactor.get(id)
    }

    override fun list(): Single<List<Appointment>> {
        // The list the interactor emits goes through the sequence extension before it is returned
        // as the Single's value.
        return interactor.list().map { list ->
            list.sequence()
        }
    }
}

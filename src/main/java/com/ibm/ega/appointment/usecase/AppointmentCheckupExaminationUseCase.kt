/*
 * Refreshes appointments through the interactor and keeps only checkup appointments, applying the
 * checkup predicate to the list's Right values via filterRight.
 */
package com.ibm.ega.appointment.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.filterRight
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import io.reactivex.Single
import javax.inject.Inject

class AppointmentCheckupExaminationUseCase @Inject constructor(
    private val interactor: EgaAppointmentInteractor) : EgaAppointmentCheckupExaminationUseCase {

    /**
     * Transformation function of interactor results.
     * Filters the [Appointment]s by their appointment types using [CheckupAppointmentFilter].
     */
    private val filterTransformer = ::filterCheckupAppointments

    override fun list(): Single<List<Either<EgaError, Appointment>>> {
        // The filter runs inside map, so it applies only once refresh emits a list; an error from
        // refresh passes through to the caller unfiltered.
        return interactor.refresh()
            .map(filterTransformer)
    }

    private fun filterCheckupAppointments(list: List<Either<EgaError, Appointment>>) = list.filterRight(
        CheckupAppointmentFilter::isCheckupAppointment)

    private object CheckupAppointmentFilter {
        private const val CHECKUP_APPOINTMENT_CODE = "CHECKUP"
        private const val CHECKUP_APPOINTMENT_CODE_SYSTEM = "http://hl7.org/fhir/v2/0276"

        fun isCheckupAppointment(appointment: Appointment): Boolean {
            // An appointment counts as a checkup if any one of its type codings matches both code
            // and system. A coding with the right code under another system does not match, and an
            // empty coding list gives false.
            return appointment.appointmentType.coding.any { coding ->
                coding.code == CHECKUP_APPOINTMENT_CODE
                    && coding.system == CHECKUP_APPOINTMENT_CODE_SYSTEM
            }
        }
    }
}

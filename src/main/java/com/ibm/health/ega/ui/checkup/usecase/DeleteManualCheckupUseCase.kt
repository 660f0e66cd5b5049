/*
 * Deletes a manually entered checkup, which is an appointment. Its timeline item goes first, then
 * the procedure named by the appointment's first indication, then the appointment itself. Each
 * deletion runs delete and then remove on the item, and each stage starts only after the previous
 * one emits. The resulting Single emits the appointment that the last remove returns.
 */
package com.ibm.health.ega.ui.checkup.usecase

import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.health.ega.ui.common.util.toTimelineItem
import io.reactivex.Single

class DeleteManualCheckupUseCase(
    private val appointmentInteractor: EgaAppointmentInteractor,
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase,
    private val procedureInteractor: EgaProcedureInteractor

) {

    fun execute(entryId: String): Single<Appointment> {

        return appointmentInteractor.get(entryId).flatMapSingle { appointment ->
            val id = appointment.indication.firstOrNull()?.id ?: "NONE"
            return@flatMapSingle procedureInteractor
                .get(id)
                .flatMapSingle { procedure ->
                    return@flatMapSingle deleteTimelineItemUseCase
                        .delete(appointment.toTimelineItem())
                        .flatMapSingle {
                            // The procedure deleted here is the one looked up by the indication
                            // id. The lambda's inner procedure is the value delete returns.
                            procedureInteractor
                                .delete(procedure)
                                .flatMap { procedure ->
                                    procedureInteractor.remove(procedure)
                                }
                        }
                        .flatMap {
                            // This runs only after the procedure has been removed, so a failure in
                            // the procedure steps leaves the appointment stored.
                            appointmentInteractor
                                .delete(appointment)
                                .flatMap { deletedAppointment ->
                                    appointmentInteractor
                                        .remove(deletedAppointment)
                                }
                        }
                }
        }

    }
}

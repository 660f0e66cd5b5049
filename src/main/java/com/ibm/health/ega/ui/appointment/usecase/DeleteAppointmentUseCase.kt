/*
 * Deletes an appointment in three steps that run one after another: it loads the appointment,
 * removes its timeline entry, then deletes and removes the appointment through the interactor.
 * Each step starts only after the one before it succeeds, so an error at any step stops the later
 * ones.
 */
package com.ibm.health.ega.ui.appointment.usecase

import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.health.ega.ui.common.usecase.DeleteUseCase
import com.ibm.health.ega.ui.common.util.toTimelineItem

import io.reactivex.Single

class DeleteAppointmentUseCase(
    private val appointmentInteractor: EgaAppointmentInteractor,
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase
) : DeleteUseCase<Appointment> {
    /**
     * If get finds nothing, flatMapSingle emits a NoSuchElementException instead of completing, so
     * callers always get either the deleted appointment or an error.
     */
    override fun delete(identifier: String): Single<Appointment> {
        return appointmentInteractor
            .get(identifier)
            .flatMapSingle(::deleteFromTimeline)
    }

    /**
     * The timeline entry is deleted first, so a failure here leaves the appointment itself
     * untouched.
     */
    private fun deleteFromTimeline(appointment: Appointment): Single<Appointment> {
        return deleteTimelineItemUseCase
            .delete(appointment.toTimelineItem())
            .flatMapSingle { deleteAppointment(appointment, it) }
    }

    /**
     * Runs interactor delete and then remove, and returns the appointment that remove emits.
     */
    private fun deleteAppointment(appointment: Appointment, timelineItem: TimelineItem): Single<Appointment> {
        return appointmentInteractor.delete(appointment)
            .flatMap(::removeAppointment)
    }

    private fun removeAppointment(appointment: Appointment): Single<Appointment> {
        return appointmentInteractor.remove(appointment)
    }
}

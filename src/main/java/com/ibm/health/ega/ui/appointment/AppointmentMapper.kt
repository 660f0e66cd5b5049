/*
 * Converts appointments between the domain model and the entity used by the entry flow.
 * appointmentToEntity splits the start moment into a date and a time, and the caller supplies the
 * state. entityToAppointment joins them back in the system zone and derives the status from
 * whether that moment lies after now. A round trip drops the entity's optional flag and sick-leave
 * date, and always writes an empty indication list.
 */
package com.ibm.health.ega.ui.appointment

import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentStatus
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Mapper for converting between [Appointment] and [AppointmentEntity].
 * */
class AppointmentMapper {
    companion object {

        /**
         * A null start gives a null date and time. The original zone is discarded, so converting
         * back uses the system zone instead.
         */
        fun appointmentToEntity(
            appointment: Appointment,
            state: AppointmentState
        ): AppointmentEntity =
            AppointmentEntity(
                appointment.identifier,
                appointment.specialty,
                appointment.start?.toLocalDate(),
                appointment.start?.toLocalTime(),
                appointment.appointmentType,
                appointment.comment,
                appointment.participant,
                state
            )

        /**
         * Precondition: date and time must both be set, or the !! throws a NullPointerException.
         * EMPTY, for example, cannot be converted.
         */
        fun entityToAppointment(appointmentEntity: AppointmentEntity): Appointment {
            val startDateTime =
                ZonedDateTime.of(appointmentEntity.date!!, appointmentEntity.time!!, ZoneId.systemDefault())
            return Appointment(
                appointmentEntity.appointmentId,
                status = getAppointmentStatus(startDateTime),
                specialty = appointmentEntity.speciality,
                appointmentType = appointmentEntity.appointmentType,
                start = startDateTime,
                comment = appointmentEntity.comment,
                participant = appointmentEntity.participant,
                indication = emptyList()
            )
        }

        /**
         * Only a moment strictly after now gives Proposed. A moment equal to or before now, such
         * as yesterday at 10:00, gives Fulfilled.
         */
        fun getAppointmentStatus(dateTime: ZonedDateTime): AppointmentStatus =
            if (dateTime.isAfter(ZonedDateTime.now())) AppointmentStatus.Proposed else AppointmentStatus.Fulfilled
    }
}

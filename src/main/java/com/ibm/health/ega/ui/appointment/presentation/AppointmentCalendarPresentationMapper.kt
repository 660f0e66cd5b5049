/*
 * Turns an Appointment into a calendar event presentation. The first specialty and the first
 * participant supply the title and the location, and fixed minute offsets from the start give the
 * end and notification times.
 */
package com.ibm.health.ega.ui.appointment.presentation

import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.health.ega.ui.common.util.formattedSingleLine
import com.ibm.health.ui.util.isAfterNow
import com.ibm.health.ui.util.takeIfNotBlank
import com.ibm.health.ui.util.toTimeMillis
import java.util.concurrent.TimeUnit

class AppointmentCalendarPresentationMapper {

  /**
   * Gives "specialty - doctor" when takeIfNotBlank yields both parts, so "Cardiology" and "Smith"
   * give "Cardiology - Smith". Without a specialty, the doctor is returned as given, and an empty
   * string is returned when both are missing.
   */
  private fun formatSpecialtyAndDoctor(speciality: String?, doctor: String?): String {
    return speciality.takeIfNotBlank()?.let { "$it${doctor.takeIfNotBlank()?.let { " - $doctor" } ?: ""}" } ?: doctor
    ?: ""
  }

  /**
   * A missing start becomes 0L, and both derived times shift with it. A start at 10:00 gives an
   * end at 11:00 and a notification at 09:00, each 3,600,000 ms away.
   */
  fun toPresentation(appointment: Appointment): AppointmentCalendarPresentation =
    (appointment.start?.toTimeMillis() ?: 0L).let { startTimeMillis ->
      AppointmentCalendarPresentation(
        title = formatSpecialtyAndDoctor(
          appointment.specialty.firstOrNull()?.text,
          appointment.participant.firstOrNull()?.actor?.name?.text
        ),
        type = appointment.appointmentType.text,
        location = appointment.participant.firstOrNull()?.actor?.address?.let { it.formattedSingleLine() },
        startTimeMillis = startTimeMillis,
        endTimeMillis = startTimeMillis + TimeUnit.MINUTES.toMillis(DEFAULT_APPOINTMENT_DURATION_MINUTES),
        notifyTimeMillis = startTimeMillis - TimeUnit.MINUTES.toMillis(DEFAULT_APPOINTMENT_NOTIFY_TIME),
        isAllDayEvent = false,
        isFutureAppointment = appointment.start.isAfterNow()
      )
    }

  companion object {
    // default appointment duration in minutes
    const val DEFAULT_APPOINTMENT_DURATION_MINUTES = 60L
    /**
     * Minutes before the start that notifyTimeMillis is set to.
     */
    const val DEFAULT_APPOINTMENT_NOTIFY_TIME = 60L
  }
}

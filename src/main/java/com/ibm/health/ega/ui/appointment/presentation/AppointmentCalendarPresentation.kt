package com.ibm.health.ega.ui.appointment.presentation

/** Presentation of appointment for calendar events */
data class AppointmentCalendarPresentation(
  val title: String?,
  val type: String?,
  val location: String?,
  val startTimeMillis: Long,
  val endTimeMillis: Long,
  val notifyTimeMillis: Long,
  val isAllDayEvent: Boolean,
  val isFutureAppointment: Boolean
)

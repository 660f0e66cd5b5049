/*
 * Carries the calendar-event fields for one checkup; the three Long values are times in
 * milliseconds.
 */
package com.ibm.health.ega.ui.checkup.detail.presentation

data class CheckupCalendarPresentation(
    val title: String?,
    val type: String?,
    val location: String?,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val notifyTimeMillis: Long,
    val isAllDayEvent: Boolean,
    val isFutureAppointment: Boolean
)

/*
 * Turns a procedure tied to an appointment or to an encounter into calendar-event data. Both
 * overloads use the procedure date as the start, or 0 when it is absent, and set the reminder one
 * hour before that start. The title is built by composeTitle from the first definition title and
 * the practitioner's name, and the location is that practitioner's address. Appointments become
 * one-hour timed events, and encounters become all-day events whose end equals their start. The
 * mapper holds no state, so its methods can be called in any order.
 */
package com.ibm.health.ega.ui.checkup.detail.presentation

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.health.ega.ui.common.util.formattedSingleLine
import com.ibm.health.ui.util.isAfterNow
import com.ibm.health.ui.util.takeIfNotBlank
import com.ibm.health.ui.util.toTimeMillis

import java.util.concurrent.TimeUnit

class CheckupCalendarPresentationMapper {

    fun toPresentation(appointmentProcedure: AppointmentProcedure): CheckupCalendarPresentation {
        // A missing date gives 0, and the end and reminder times below are still offset from that
        // 0.
        val startTimeMillis = appointmentProcedure.procedure.date?.toTimeMillis() ?: 0L
        // Example: a start of 36,000,000 ms gives an end of 39,600,000 ms, one hour later.
        val endTimeMillis =
            startTimeMillis + TimeUnit.MINUTES.toMillis(DEFAULT_APPOINTMENT_DURATION_MINUTES)
        // With the same start, the reminder falls at 32,400,000 ms; a start of 0 gives -3,600,000.
        val notifyTimeMillis =
            startTimeMillis - TimeUnit.MINUTES.toMillis(DEFAULT_APPOINTMENT_NOTIFY_TIME)

        return CheckupCalendarPresentation(
            title = composeTitle(
                appointmentProcedure.procedure.definition.firstOrNull()?.title,
                appointmentProcedure.appointment.participant.firstOrNull()?.actor?.name?.text
            ),
            type = appointmentProcedure.procedure.category?.text,
            location = appointmentProcedure.appointment.participant.firstOrNull()?.actor?.address?.formattedSingleLine(),
            startTimeMillis = startTimeMillis,
            endTimeMillis = endTimeMillis,
            notifyTimeMillis = notifyTimeMillis,
            isAllDayEvent = false,
            isFutureAppointment = appointmentProcedure.procedure.date.isAfterNow()
        )
    }

    /**
     * Encounters get no duration here: start and end are equal, and the all-day flag marks the
     * event instead.
     */
    fun toPresentation(encounterProcedure: EncounterProcedure): CheckupCalendarPresentation {
        val startTimeMillis = encounterProcedure.procedure.date?.toTimeMillis() ?: 0L
        val notifyTimeMillis =
            startTimeMillis - TimeUnit.MINUTES.toMillis(DEFAULT_APPOINTMENT_NOTIFY_TIME)

        return CheckupCalendarPresentation(
            title = composeTitle(
                encounterProcedure.procedure.definition.firstOrNull()?.title,
                encounterProcedure.encounter.practitioner?.name?.text
            ),
            type = encounterProcedure.procedure.category?.text,
            location = encounterProcedure.encounter.practitioner?.address?.formattedSingleLine(),
            startTimeMillis = startTimeMillis,
            endTimeMillis = startTimeMillis,
            notifyTimeMillis = notifyTimeMillis,
            isAllDayEvent = true,
            isFutureAppointment = encounterProcedure.procedure.date.isAfterNow()
        )
    }

    // Joins the definition title with the doctor's name; falls back to the doctor's name alone.
    private fun composeTitle(definition: String?, doctor: String?) =
        definition.takeIfNotBlank()?.let { title ->
            title + (doctor.takeIfNotBlank()?.let { " - $it" } ?: "")
        } ?: doctor ?: ""

    /**
     * Both values are minutes and are turned into milliseconds with TimeUnit before use; only
     * appointments use the duration.
     */
    companion object {
        const val DEFAULT_APPOINTMENT_DURATION_MINUTES = 60L
        const val DEFAULT_APPOINTMENT_NOTIFY_TIME = 60L
    }
}

/*
 * Converts an imported AppointmentProcedure into a CheckupEntity from the appointment and the
 * procedure's first definition.
 */
package com.ibm.health.ega.ui.checkup

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure

class CheckupMapper {
    companion object {
        /**
         * Missing data never fails. With no start, date and time stay null. With no definition,
         * title, rhythm and description become empty strings.
         */
        fun appointmentProcedureToEntity(appointmentProcedure: AppointmentProcedure): CheckupEntity {
            val identifier = appointmentProcedure.appointment.identifier
            val title = appointmentProcedure.procedure.definition.firstOrNull()?.title ?: ""
            val date = appointmentProcedure.appointment.start?.toLocalDate()
            val time = appointmentProcedure.appointment.start?.toLocalTime()

            val note = appointmentProcedure.appointment.comment
            // Only the first participant's actor name is read.
            val practitioner = appointmentProcedure.appointment.participant.firstOrNull()?.actor?.name?.text
            val rhytm = appointmentProcedure.procedure.definition.firstOrNull()?.timingDescription ?: ""
            val description = appointmentProcedure.procedure.definition.firstOrNull()?.reason ?: ""

            // localIdentifier, activityDefinition and checkupState keep their defaults, so the
            // result is in CREATE state.
            return CheckupEntity(
                identfier = identifier,
                title = title,
                date = date,
                time = time,
                rhythm = rhytm,
                description = description,
                practitioner = practitioner,
                note = note
            )
        }
    }
}

/*
 * Turns appointment-based and encounter-based procedure pairs into uniform CheckupPresentation
 * rows that all share the same group title. Appointment rows are marked MANUAL and encounter rows
 * IMPORTED, and a missing author falls back to Author.Unknown.
 */
package com.ibm.health.ega.ui.checkup.group.presentation

import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.health.ega.ui.checkup.CheckupType

class CheckupGroupPresentationMapper(private val groupName: String) {

    /**
     * The doctor comes from the first participant's actor name only, so any further participants
     * are ignored; date stays null when the procedure has none.
     */
    fun toCheckupPresentation(appointmentProcedure: AppointmentProcedure): CheckupPresentation =
        CheckupPresentation(
            identifier = appointmentProcedure.appointment.identifier,
            title = groupName,
            date = appointmentProcedure.procedure.date?.toLocalDate(),
            doctor = appointmentProcedure.appointment.participant.firstOrNull()?.actor?.name?.text,
            author = appointmentProcedure.procedure.meta?.author ?: Author.Unknown(),
            checkupType = CheckupType.MANUAL
        )

    /**
     * Here the doctor comes from the encounter's practitioner rather than from a participant list.
     */
    fun toCheckupPresentation(encounterProcedure: EncounterProcedure): CheckupPresentation =
        CheckupPresentation(
            identifier = encounterProcedure.encounter.identifier,
            title = groupName,
            date = encounterProcedure.procedure.date?.toLocalDate(),
            doctor = encounterProcedure.encounter.practitioner?.name?.text,
            author = encounterProcedure.procedure.meta?.author ?: Author.Unknown(),
            checkupType = CheckupType.IMPORTED
        )

}

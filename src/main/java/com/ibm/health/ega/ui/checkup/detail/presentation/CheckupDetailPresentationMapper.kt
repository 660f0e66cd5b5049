/*
 * Turns a procedure tied to an appointment or to an encounter into the fields a checkup detail
 * screen shows. Title, interval and description come from the first procedure definition. The
 * practitioner comes from the first appointment participant or from the encounter's practitioner.
 * The subtitle and the arrow flag come from the author in the record's meta. Absent text becomes
 * an empty string, and a missing author gives R.string.ega_unknown and no up arrow.
 */
package com.ibm.health.ega.ui.checkup.detail.presentation

import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.EncounterProcedure
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.getSource
import com.ibm.health.ega.ui.common.util.isUpArrow
import com.ibm.health.ui.util.toShortTimeString
import com.ibm.health.ui.util.toStandardDateString

class CheckupDetailPresentationMapper {

    /**
     * Date and time both come from the procedure date, so both are null together when that date is
     * absent.
     */
    fun map(appointmentProcedure: AppointmentProcedure): CheckupDetailPresentation =
        CheckupDetailPresentation(
            title = appointmentProcedure.procedure.definition.firstOrNull()?.title ?: "",
            practitioner = appointmentProcedure.appointment.participant.firstOrNull()?.actor?.name?.text
                ?: "",
            subtitleResId = appointmentProcedure.appointment.meta?.author?.getSource()
                ?: R.string.ega_unknown,
            isArrowUp = appointmentProcedure.appointment.meta?.author?.isUpArrow ?: false,
            date = appointmentProcedure.procedure.date?.toStandardDateString(),
            time = appointmentProcedure.procedure.date?.toShortTimeString(),
            note = appointmentProcedure.appointment.comment ?: "",
            interval = appointmentProcedure.procedure.definition.firstOrNull()?.timingDescription
                ?: "",
            description = appointmentProcedure.procedure.definition.firstOrNull()?.description
                ?: ""
        )

    /**
     * This mapping always leaves time and note empty for encounters, while date is still null when
     * the procedure has no date.
     */
    fun map(encounterProcedure: EncounterProcedure): CheckupDetailPresentation =
        CheckupDetailPresentation(
            title = encounterProcedure.procedure.definition.firstOrNull()?.title ?: "",
            practitioner = encounterProcedure.encounter.practitioner?.name?.text ?: "",
            subtitleResId = encounterProcedure.encounter.meta?.author?.getSource()
                ?: R.string.ega_unknown,
            isArrowUp = encounterProcedure.encounter.meta?.author?.isUpArrow ?: false,
            date = encounterProcedure.procedure.date?.toStandardDateString(),
            time = "",
            note = "",
            interval = encounterProcedure.procedure.definition.firstOrNull()?.timingDescription
                ?: "",
            description = encounterProcedure.procedure.definition.firstOrNull()?.description
                ?: ""
        )
}

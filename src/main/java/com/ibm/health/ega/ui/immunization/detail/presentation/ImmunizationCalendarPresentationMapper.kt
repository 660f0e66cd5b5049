/*
 * Turns an immunization into calendar values. Its date becomes an all-day event starting at local
 * midnight, with a reminder 60 minutes earlier. The title joins the vaccine and the practitioner.
 * Only future entries whose meta author is the user are marked exportable.
 */
package com.ibm.health.ega.ui.immunization.detail.presentation

import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ega.ui.common.util.formattedSingleLine
import com.ibm.health.ui.util.isAfterNow
import com.ibm.health.ui.util.takeIfNotBlank
import com.ibm.health.ui.util.toTimeMillis
import java.util.concurrent.TimeUnit
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

class ImmunizationCalendarPresentationMapper {

    companion object {
        // The reminder time before the start of an immunization appointment in minutes
        const val DEFAULT_APPOINTMENT_NOTIFY_TIME = 60L
    }

    /**
     * A null date yields 0, so start and end become 0 and the reminder lands at -3,600,000 ms.
     */
    private fun LocalDate?.dateToStartOfDayMillis(): Long = this?.atStartOfDay(ZoneId.systemDefault())?.toTimeMillis() ?: 0L

    fun toPresentation(immunization: Immunization): ImmunizationCalendarPresentation {
        val startTimeMillis = immunization.date.dateToStartOfDayMillis()
        return ImmunizationCalendarPresentation(
                title = formatEventTitle(immunization.vaccineCode.text, immunization.practitioner?.name?.text),
                type = immunization.reasonCode.text,
                location = immunization.practitioner?.address?.formattedSingleLine(),
                startTimeMillis = startTimeMillis,
                endTimeMillis = startTimeMillis,
                notifyTimeMillis = startTimeMillis.subtractNotifyLeadTime(),
                isAllDayEvent = true,
                isExportable =
                    immunization.date.isAfterNow() &&
                    immunization.meta?.author == Author.User
        )
    }

    private fun formatEventTitle(immunizationName: String?, doctor: String?): String? {
        // Example: "Tetanus" and "Dr. A" give "Tetanus - Dr. A". When takeIfNotBlank drops the
        // vaccine text, the doctor is used without that check, and with both null the title is
        // empty.
        return immunizationName.takeIfNotBlank()?.let { name -> "$name${doctor.takeIfNotBlank()?.let { " - $it" } ?: ""}" } ?: doctor ?: ""
    }

    private fun Long.subtractNotifyLeadTime(): Long {
        // Subtracts 3,600,000 ms, so a midnight start gets a reminder at 23:00 the previous day.
        return this - TimeUnit.MINUTES.toMillis(ImmunizationCalendarPresentationMapper.DEFAULT_APPOINTMENT_NOTIFY_TIME)
    }
}

/*
 * Converts Appointments into the timeline items shown for them. In a deprecated reverse direction,
 * it also builds a partial Appointment back from a timeline item.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.models.item.AppointmentTimelineItem
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentStatus
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty

@Suppress("NewApi")
class TimelineAppointmentConverter : ModelConverter<Appointment, AppointmentTimelineItem> {

    @Deprecated(message = "fetch the real object from the interactor instead rather than converting")
    override fun from(objOf: AppointmentTimelineItem): Appointment {
        // The item lacks most appointment fields, so status is fixed to Proposed, type to
        // AppointmentType.empty and the lists to empty. A null date throws IllegalStateException
        // through error.
        return Appointment(
            objOf.localIdentifier,
            objOf.identifier,
            AppointmentStatus.Proposed,
            listOf(),
            AppointmentType.empty,
            objOf.date ?: error("Start date of the appointment should exist"),
            null,
            listOf(),
            objOf.indication,
            objOf.serverFlag
        )
    }

    /**
     * Only the first specialty and the first participant are used. The title falls back to
     * Specialty.empty.text, the description to an empty string, and the author to Author.Unknown
     * when meta is absent.
     */
    override fun to(objFrom: Appointment): AppointmentTimelineItem {
        return AppointmentTimelineItem(
            identifier = objFrom.identifier,
            localIdentifier = objFrom.localIdentifier,
            title = objFrom.specialty.firstOrNull()?.text ?: Specialty.empty.text,
            date = objFrom.start,
            description = objFrom.participant.firstOrNull()?.actor?.name?.text ?: "",
            serverFlag = objFrom.serverFlag,
            author = objFrom.meta?.author ?: Author.Unknown(),
            indication = objFrom.indication
        )
    }
}

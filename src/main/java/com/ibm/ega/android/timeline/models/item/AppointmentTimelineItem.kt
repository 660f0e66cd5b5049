/*
 * Models an appointment on the timeline: its shared fields go to the TimelineItem constructor,
 * with the type always fixed to TimelineType.Appointment.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * Identifiers default to "none", the author to Author.Unknown and indication to an empty list, so
 * callers must pass only title, date and description.
 */
data class AppointmentTimelineItem(
    override val identifier: String = "none",
    override val localIdentifier: String = "none",
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author: Author = Author.Unknown(),
    val indication: List<Reference> = listOf()
) : TimelineItem(identifier, localIdentifier, TimelineType.Appointment, title, date, description, serverFlag, author)

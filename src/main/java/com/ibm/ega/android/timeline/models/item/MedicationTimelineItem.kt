/*
 * Models a medication entry on the timeline: a data class that passes every field through to
 * TimelineItem and fixes the type to Medication.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.Author

import org.threeten.bp.ZonedDateTime

/**
 * Identifiers default to NONE, the flag to ServerFlag.Empty and the author to Author.Unknown(), so
 * only title, date and description must be given.
 */
data class MedicationTimelineItem(
    override val identifier: String = TimelineItem.NONE,
    override val localIdentifier: String = TimelineItem.NONE,
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author: Author = Author.Unknown()
) : TimelineItem(
    identifier = identifier,
    localIdentifier = localIdentifier,
    type = TimelineType.Medication,
    title = title,
    date = date,
    description = description,
    serverFlag = serverFlag,
    author = author
)

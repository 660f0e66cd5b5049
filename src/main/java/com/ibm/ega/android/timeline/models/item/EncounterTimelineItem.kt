/*
 * Models an encounter entry on the timeline as an immutable data class that hands each constructor
 * value to the TimelineItem base, together with the fixed type TimelineType.Encounter.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * Callers must pass title, date and description, and date may be null; identifier,
 * localIdentifier, serverFlag and author fall back to defaults.
 */
data class EncounterTimelineItem(
    override val identifier: String = "none",
    override val localIdentifier: String = "none",
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author: Author = Author.Unknown()
) : TimelineItem(
    identifier,
    localIdentifier,
    TimelineType.Encounter,
    title,
    date,
    description,
    serverFlag,
    author
)

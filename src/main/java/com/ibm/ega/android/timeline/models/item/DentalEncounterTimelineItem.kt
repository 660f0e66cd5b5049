/*
 * Models a dental encounter on the timeline, fixing the type to TimelineType.DentalEncounter and
 * carrying an optional BEMA code.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * Unlike the appointment and document items, the author defaults to Author.EGA; bemaCode has no
 * default, so callers must pass it, even as null.
 */
data class DentalEncounterTimelineItem(
    override val identifier: String = "none",
    override val localIdentifier: String = "none",
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author: Author = Author.EGA,
    val bemaCode: DentalBemaType?
) : TimelineItem(
    identifier,
    localIdentifier,
    TimelineType.DentalEncounter,
    title,
    date,
    description,
    serverFlag,
    author
)

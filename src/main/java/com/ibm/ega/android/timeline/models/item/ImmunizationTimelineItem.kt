/*
 * Models an immunization entry on the timeline as an immutable data class that forwards each
 * constructor value to TimelineItem with the fixed type TimelineType.Immunization.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * Only title, date and description lack defaults, so callers must supply them; date may be null.
 */
data class ImmunizationTimelineItem(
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
    TimelineType.Immunization,
    title,
    date,
    description,
    serverFlag,
    author
)

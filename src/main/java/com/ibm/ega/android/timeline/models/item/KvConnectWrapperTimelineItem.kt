/*
 * Models a KvConnectWrapper entry on the timeline as an immutable data class that passes the
 * shared values to TimelineItem with the fixed type TimelineType.KvConnectWrapper.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * newFlag and practitionerRef have no defaults, so every caller must supply them. They count
 * toward data-class equals and copy but are never passed to TimelineItem.
 */
data class KvConnectWrapperTimelineItem(
    override val identifier: String = "none",
    override val localIdentifier: String = "none",
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author: Author = Author.Unknown(),
    val newFlag: Boolean,
    val practitionerRef: Reference
) : TimelineItem(
    identifier,
    localIdentifier,
    TimelineType.KvConnectWrapper,
    title,
    date,
    description,
    serverFlag,
    author
)

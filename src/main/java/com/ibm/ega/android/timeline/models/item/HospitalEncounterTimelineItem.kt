/*
 * Models a hospital stay on the timeline as an immutable data class that passes the shared values
 * to TimelineItem with the fixed type TimelineType.HospitalEncounter.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * The author defaults to Author.EGA, not Author.Unknown(). The four extra strings are never passed
 * to TimelineItem, and admissionDate and dischargeDate stay unparsed, unlike date.
 */
data class HospitalEncounterTimelineItem(
    override val identifier: String = "none",
    override val localIdentifier: String = "none",
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author: Author = Author.EGA,
    val dischargeDepartment: String,
    val hospitalName: String,
    val admissionDate: String,
    val dischargeDate: String
) : TimelineItem(
    identifier,
    localIdentifier,
    TimelineType.HospitalEncounter,
    title,
    date,
    description,
    serverFlag,
    author
)

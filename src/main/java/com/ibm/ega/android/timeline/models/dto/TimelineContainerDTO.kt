/*
 * Wraps one timeline entry as a raw type string, a JsonAble object and a reference, and lets
 * callers map the string to a TimelineType.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.models.JsonAble
import com.ibm.ega.android.timeline.models.item.TimelineType
import com.ibm.health.common.annotations.KeepFields

/**
 * Timeline container containing the type of timeline item.
 */
data class TimelineContainerDTO(
    val type: String?,
    val timelineObject: JsonAble?,
    val reference: String?
) : KeepFields {
    /**
     * Null when type is null; otherwise whatever TimelineType.from returns for that string.
     */
    fun timelineType(): TimelineType? =
        type?.let { t -> TimelineType.from(t) }
}

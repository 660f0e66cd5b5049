package com.ibm.ega.android.timeline

import com.ibm.ega.android.timeline.models.item.TimelineItem
import io.reactivex.Maybe

/**
 * Deletes a timeline item together with the record it shows.
 */
interface EgaDeleteTimelineItemUseCase {
    fun delete(item: TimelineItem): Maybe<TimelineItem>
}

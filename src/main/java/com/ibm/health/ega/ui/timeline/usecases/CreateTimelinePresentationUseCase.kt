/*
 * Turns timeline items into presentation entries, dropping those whose server flag marks them as
 * deleted and keeping the order of the rest.
 */
package com.ibm.health.ega.ui.timeline.usecases

import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

class CreateTimelinePresentationUseCase {

    fun createTimelinePresentation(items: List<TimelineItem>): List<TimelinePresentation> {
        return items.filter { it.serverFlag.isNotDeleted() }
            .map { TimelinePresentation.from(it) }
    }
}

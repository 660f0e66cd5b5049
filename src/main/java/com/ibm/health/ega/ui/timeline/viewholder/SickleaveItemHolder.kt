/*
 * Binds a sick leave entry by passing the item and its first-in-day flag to the item view,
 * directly on the base holder without swipe handling.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.view.SickLeaveItemView

/**
 * [RecyclerView.ViewHolder] for a sick leave item shown in a [SickLeaveItemView].
 */
class SickleaveItemHolder(
    itemView: View
) : BaseTimelineViewHolder(itemView) {

    /**
     * No effect unless the item view is a SickLeaveItemView.
     */
    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        (itemView as? SickLeaveItemView)?.setItem(item, isFirstInCurrentDay)
    }
}

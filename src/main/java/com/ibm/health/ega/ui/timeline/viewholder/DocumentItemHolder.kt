/*
 * Binds a timeline document entry by handing the item and its first-in-day flag to the item view,
 * on top of the swipeable holder.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.view.DocumentItemView

/**
 * [TimelineSwipeableItemHolder] for a document item shown in a [DocumentItemView].
 */
class DocumentItemHolder(
    itemView: View
) : TimelineSwipeableItemHolder(itemView) {

    /**
     * Does nothing when the item view is not a DocumentItemView.
     */
    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        (itemView as? DocumentItemView)?.setItem(item, isFirstInCurrentDay)
    }
}

/*
 * Fills the HuiEmptyList that shows the timeline's empty state with the item's title, text and
 * icon.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ui.HuiEmptyList

/**
 * [RecyclerView.ViewHolder] for the empty timeline state shown in a [HuiEmptyList].
 */
class TimelineEmptyHolder(
    itemView: View
) : BaseTimelineViewHolder(itemView) {

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        // A null title or text is passed on as an empty string.
        itemView.findViewById<HuiEmptyList>(R.id.ega_timeline_empty_container)
            .setTitleOrHide(item.getTitle(itemView.context).orEmpty())
        itemView.findViewById<HuiEmptyList>(R.id.ega_timeline_empty_container)
            .setSubtitleOrHide(item.getText(itemView.context).orEmpty())
        // With no icon type the icon is left as it was.
        item.iconType?.let {
            itemView.findViewById<HuiEmptyList>(R.id.ega_timeline_empty_container).setIcon(it)
        }
    }
}

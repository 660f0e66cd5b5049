/*
 * Shows a position-in-time row by writing the bound item's title into a text view that is looked
 * up once when the holder is created. The title is resolved with that view's context.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import android.widget.TextView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

class TimelinePositionInTimeItemHolder(itemView: View) : BaseTimelineViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.ega_tvItemPositionInTime)

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        titleView.text = item.getTitle(titleView.context)
    }

}

/*
 * Shows a year row. The text view is looked up once at construction, and each bind sets it to the
 * item's title resolved with that view's context.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import android.widget.TextView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

class TimelineYearItemHolder(itemView: View) : BaseTimelineViewHolder(itemView) {

    private val yearView: TextView = itemView.findViewById(R.id.ega_tvItemYear)

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        yearView.text = item.getTitle(yearView.context)
    }

}

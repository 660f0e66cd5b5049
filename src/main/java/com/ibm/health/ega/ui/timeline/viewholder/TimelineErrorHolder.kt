/*
 * Shows the timeline error entry, whose only behaviour is a retry click on the error text that
 * calls refreshAction.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasRefreshAction

/**
 * [RecyclerView.ViewHolder] for the timeline error item.
 */
class TimelineErrorHolder(
    itemView: View
) : BaseTimelineViewHolder(itemView), HasRefreshAction {
    /**
     * Assigning replaces the click listener on the error text view at once; null removes it, and
     * binding never touches it.
     */
    override var refreshAction: (() -> Unit)? = null
        set(value) {
            field = value
            with(itemView.findViewById<View>(R.id.ega_timeline_error_text)) {
                value?.let {
                    setOnClickListener { value() }
                } ?: setOnClickListener(null)
            }
        }

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        // empty because error "container" is just textview with onclicklistener
    }
}

/*
 * Binds a suggestion entry and wires its accept and decline image views to listeners that receive
 * the currently bound item.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.view.SuggestionItemView
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnAcceptSuggestionOpenedListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnDeclineSuggestionOpenedListener
import com.ibm.health.ui.util.setSafeOnClickListener

/**
 * [RecyclerView.ViewHolder] for a suggestion item shown in a [SuggestionItemView].
 */
internal class SuggestionItemHolder(itemView: View) : BaseTimelineViewHolder(itemView),
    HasOnAcceptSuggestionOpenedListener, HasOnDeclineSuggestionOpenedListener {
    /**
     * Assigning attaches the handler to the accept image view at once; the handler reads the
     * holder's item when clicked, so it serves every later bind and does nothing before the first
     * bind. Null removes the click listener.
     */
    override var onClickAcceptListener: ((TimelinePresentation) -> Unit)? = null
        set(value) {
            field = value
            with(itemView.findViewById<AppCompatImageView>(R.id.image_view_accept)) {
                value?.let {
                    setSafeOnClickListener { item?.let { value(it) } }
                } ?: setOnClickListener(null)
            }
        }
    /**
     * Same rules as the accept listener, applied to the decline image view.
     */
    override var onClickDeclineListener: ((TimelinePresentation) -> Unit)? = null
        set(value) {
            field = value
            with(itemView.findViewById<AppCompatImageView>(R.id.image_view_decline)) {
                value?.let {
                    setSafeOnClickListener { item?.let { value(it) } }
                } ?: setOnClickListener(null)
            }
        }
    /**
     * Only the item is passed on; the first-in-day flag and payloads are unused.
     */
    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        (itemView as? SuggestionItemView)?.setItem(item)
    }
}

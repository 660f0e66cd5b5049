/*
 * Binds imported timeline entries into a swipeable row. updateView either shows the item or, for a
 * CloseSwipeMenu payload, only closes the open swipe menu. Opening the swipe menu reports the
 * bound item through a SwipeListener stored in swipeListener, and tapping the imported-delete icon
 * reports it too. Each callback reads the holder's current item when the event fires, so one
 * listener keeps working across later binds.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.view.TimelineItemView
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemDeleteClickListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemMenuOpenedListener
import com.ibm.health.ui.util.setSafeOnClickListener

open class TimelineImportedSwipeableItemHolder(itemView: View) : BaseTimelineViewHolder(itemView),
    HasOnItemMenuOpenedListener,
    HasOnItemDeleteClickListener {
    /**
     * Each assignment registers a new SwipeListener on the row. The previous one is removed first
     * only when the new value differs from the stored one.
     */
    override var onItemMenuOpenedListener: ((TimelinePresentation) -> Unit)? = null
        set(value) {
            if (field != value && itemView is TimelineItemView) {
                swipeListener?.let { (itemView as TimelineItemView).removeSwipeListener(it) }
            }
            if (value != null && itemView is TimelineItemView) {
                swipeListener = object : SwipeLayout.SwipeListener {
                    override fun onOpen(layout: SwipeLayout?) {
                        // Fires once the menu is fully open. Nothing is reported while no item is
                        // bound.
                        item?.let { value(it) }
                    }

                    override fun onStartOpen(layout: SwipeLayout?) {
                    }

                    override fun onHandRelease(layout: SwipeLayout?, xvel: Float, yvel: Float) {
                    }

                    override fun onClose(layout: SwipeLayout?) {
                    }

                    override fun onStartClose(layout: SwipeLayout?) {
                    }

                    override fun onUpdate(layout: SwipeLayout?, leftOffset: Int, topOffset: Int) {
                    }
                }.also { (itemView as TimelineItemView).addSwipeListener(it) }
            }
            field = value
        }

    /**
     * Only a non-null value installs a click handler on the delete icon, through
     * setSafeOnClickListener.
     */
    override var onDeleteClickListener: ((TimelinePresentation) -> Unit)? = null
        set(value) {
            if (value != null && itemView is TimelineItemView) {
                (itemView as TimelineItemView)
                    .findViewById<AppCompatImageView>(R.id.image_view_delete_imported)
                    .setSafeOnClickListener {
                        item?.let { value(it) }
                    }
            }
            field = value
        }
    /**
     * Keeps the listener added to the row so the setter above can remove it on the next change.
     */
    private var swipeListener: SwipeLayout.SwipeListener? = null

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        // Rows that are not a TimelineItemView are left untouched.
        val view = itemView as? TimelineItemView ?: return

        // A partial rebind carrying CloseSwipeMenu skips setItem, so the row keeps its content and
        // only the menu is shut. An empty payload list takes the full bind.
        if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
            view.closeSwipeMenu()
        } else {
            view.setItem(item, isFirstInCurrentDay)
        }
    }

    /**
     * Taps on the row's surface view invoke onItemClickListener with the current item.
     */
    override fun applyOnItemClickListener(onItemClick: (TimelinePresentation) -> Unit) {
        if (itemView is TimelineItemView) {
            (itemView as TimelineItemView).surfaceView?.setOnClickListener {
                item?.let { item ->
                    onItemClickListener?.invoke(item)
                }
            }
        }
    }
}

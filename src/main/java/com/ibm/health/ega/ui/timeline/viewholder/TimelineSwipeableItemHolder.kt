/*
 * Binds editable timeline entries into a swipeable row whose swipe menu holds delete and edit
 * icons. updateView either shows the item or, for a CloseSwipeMenu payload, only closes the menu.
 * Opening the menu, tapping delete and tapping edit each pass the holder's current item to the
 * matching callback. The item is read when the event fires, so the handlers stay valid across
 * binds. swipeListener keeps the registered SwipeListener so a later assignment can detach it.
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
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemEditClickListener
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemMenuOpenedListener
import com.ibm.health.ui.util.setSafeOnClickListener

open class TimelineSwipeableItemHolder(itemView: View) : BaseTimelineViewHolder(itemView),
    HasOnItemMenuOpenedListener,
    HasOnItemDeleteClickListener,
    HasOnItemEditClickListener {
    /**
     * Each assignment first detaches the previously registered SwipeListener, then adds a new one
     * only for a non-null value.
     */
    override var onItemMenuOpenedListener: ((TimelinePresentation) -> Unit)? = null
        set(value) {
            if (itemView is TimelineItemView) {
                swipeListener?.let { (itemView as TimelineItemView).removeSwipeListener(it) }
            }
            if (value != null && itemView is TimelineItemView) {
                swipeListener = object : SwipeLayout.SwipeListener {
                    override fun onOpen(layout: SwipeLayout?) {
                        // Reported when the menu has fully opened. Nothing is called while no item
                        // is bound.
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

    override var onDeleteClickListener: ((TimelinePresentation) -> Unit)? = null
        set(value) {
            // Null removes the delete icon's click handler. Any other value replaces it with a
            // setSafeOnClickListener handler.
            field = value
            if (value == null) {
                itemView.findViewById<AppCompatImageView>(R.id.image_view_delete).setOnClickListener(
                    null
                )
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.image_view_delete).setSafeOnClickListener {
                    item?.let { value(it) }
                }
            }
        }

    override var onEditClickListener: ((TimelinePresentation) -> Unit)? = null
        set(value) {
            // Null removes the edit icon's click handler. Any other value installs a handler that
            // runs the callback and then closes the swipe menu.
            field = value
            if (value == null) {
                itemView.findViewById<AppCompatImageView>(R.id.image_view_edit).setOnClickListener(
                    null
                )
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.image_view_edit).setSafeOnClickListener {
                    item?.let { value(it) }
                    (itemView as? TimelineItemView)?.closeSwipeMenu()
                }
            }
        }

    private var swipeListener: SwipeLayout.SwipeListener? = null

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        // Rows that are not a TimelineItemView are not bound.
        val view = itemView as? TimelineItemView ?: return

        // With a CloseSwipeMenu payload the content stays and only the menu is shut. With no
        // payloads the row gets a full setItem.
        if (payloads.contains(TimelinePayloadType.CloseSwipeMenu)) {
            view.closeSwipeMenu()
        } else {
            view.setItem(item, isFirstInCurrentDay)
        }
    }

    override fun applyOnItemClickListener(onItemClick: (TimelinePresentation) -> Unit) {
        // The surface click is wired only when the row is a SwipeLayout. Taps there invoke
        // onItemClickListener with the current item.
        if (itemView is SwipeLayout) {
            (itemView as SwipeLayout).surfaceView?.setOnClickListener {
                item?.let { item ->
                    onItemClickListener?.invoke(item)
                }
            }
        }

    }
}

package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.viewholder.traits.HasOnItemClickListener

/**
 * [RecyclerView.ViewHolder] base class for all timeline item.
 *
 * @param itemView that represents the timeline item
 */
abstract class BaseTimelineViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView),
    HasOnItemClickListener {
    /**
     * Assigning a listener wires the click right away. Assigning null clears the view's click
     * listener, so a recycled holder keeps no old action.
     */
    override var onItemClickListener: ((TimelinePresentation) -> Unit)? = null
        set(value) {
            field = value
            value?.let {
                applyOnItemClickListener(it)
            } ?: itemView.setOnClickListener(null)
        }

    /**
     * The current item that is bound to the view holder.
     */
    protected var item: TimelinePresentation? = null
        private set

    /**
     * Apply an on click listener on the [itemView]
     */
    protected open fun applyOnItemClickListener(clickAction: (TimelinePresentation) -> Unit) {
        itemView.setOnClickListener {
            // The item is read when the click happens, so the current binding is used. A click
            // before the first bind does nothing.
            item?.let {
                clickAction(it)
            }
        }
    }

    /**
     * Called on item binding (while scrolling the list). Sets the background
     * color of the item. The implementing class still has to do all the
     * actual binding.
     */
    fun bind(item: TimelinePresentation, isFirstInCurrentDay: Boolean, payloads: List<Any>) {
        // The item is stored before updateView runs, so subclasses and click listeners see the new
        // item.
        this.item = item
        itemView.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                backgroundColorFor(item)
            )
        )
        updateView(item, isFirstInCurrentDay, payloads)
    }

    @ColorRes
    private fun backgroundColorFor(item: TimelinePresentation): Int {
        return when {
            // This case is checked first, so an empty medication placeholder keeps the primary
            // background even when highlighted.
            item is TimelinePresentation.EmptyPresentation &&
                    item.filter == TimelineFilter.MEDICATION -> {
                R.color.ega_hui_backgroundPrimary
            }
            item.highlighted -> R.color.ega_hui_brandBase10
            else -> R.color.ega_hui_backgroundPrimary
        }
    }

    /**
     * Implementation should do the binding itself.
     */
    abstract fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    )
}

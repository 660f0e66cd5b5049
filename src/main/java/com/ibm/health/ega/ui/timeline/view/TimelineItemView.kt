/*
 * Serves as the base swipeable row for timeline entries. setItem fills the title, the day number
 * with its colour and optional background, the type icon, the author line, the connector dividers,
 * a new-entry marker, an optional subtitle, title info and an optional edit icon. Subclasses such
 * as DocumentItemView replace setItem with their own binding. Each view is either set or hidden on
 * every call, so the row can be rebound to another item.
 */
package com.ibm.health.ega.ui.timeline.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.daimajia.swipe.SwipeLayout
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ui.util.toVisibility

open class TimelineItemView : SwipeLayout {

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    /**
     * Closes the swipe menu with animation and without notifying swipe listeners.
     */
    fun closeSwipeMenu() = close(true, false)

    open fun setItem(item: TimelinePresentation, isFirstItemInCurrentDay: Boolean) {

        findViewById<TextView>(R.id.ega_item_title).text = item.getTitle(context)
        findViewById<TextView>(R.id.ega_day_item).text = item.dayOfMonth()
        findViewById<TextView>(R.id.ega_day_item).setTextColor(item.getDateColor(context))
        val dateBackground = item.dateBackground
        // Clearing the background when none is given stops a background from an earlier binding
        // from remaining.
        if (dateBackground == null) {
            findViewById<TextView>(R.id.ega_day_item).background = null
        } else {
            findViewById<TextView>(R.id.ega_day_item).setBackgroundResource(dateBackground)
        }

        findViewById<AppCompatImageView>(R.id.ega_item_type_icon).setImageResource(item.iconType ?: 0)
        findViewById<TextView>(R.id.ega_item_subtitle_2).text = item.authorSubtitle(context)

        findViewById<View>(R.id.ega_divider_vertical_top).setBackgroundResource(item.getTopVerticalDivider(isFirstItemInCurrentDay))
        findViewById<View>(R.id.ega_divider_vertical_bottom).setBackgroundResource(item.bottomVerticalDivider)
        findViewById<TextView>(R.id.ega_item_is_new).visibility = item.isNew.toVisibility()

        if (item.getText(context)?.isEmpty() == true) {
            findViewById<TextView>(R.id.ega_item_subtitle_1).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.ega_item_subtitle_1).text = item.getText(context)
            findViewById<TextView>(R.id.ega_item_subtitle_1).visibility = View.VISIBLE
        }

        // Title info is shown only when non-null and non-empty; otherwise its view is removed from
        // the layout.
        if (item.titleInfo != null && item.titleInfo?.isNotEmpty() == true) {
            findViewById<TextView>(R.id.ega_document_type_or_appointment_hour).text = item.titleInfo
            findViewById<TextView>(R.id.ega_document_type_or_appointment_hour).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.ega_document_type_or_appointment_hour).visibility = View.GONE
        }

        // The edit icon may be absent from the layout, hence the safe call. It is hidden for
        // KvConnectWrapperPresentation items.
        findViewById<AppCompatImageView?>(R.id.image_view_edit)?.visibility =
            (item is TimelinePresentation.KvConnectWrapperPresentation).not().toVisibility()
    }
}

/*
 * Binds a sick-leave timeline entry into a FrameLayout row: title, day number coloured by the
 * item, the vertical connector dividers above and below, and an optional first subtitle. Views are
 * looked up by ID on each call, so the layout inflated into this view must contain all of them.
 */
package com.ibm.health.ega.ui.timeline.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

class SickLeaveItemView : FrameLayout {

    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    fun setItem(item: TimelinePresentation, isFirstItemInCurrentDay: Boolean) {

        findViewById<TextView>(R.id.ega_item_title).text = item.getTitle(context)
        findViewById<TextView>(R.id.ega_day_item).text = item.dayOfMonth()
        findViewById<TextView>(R.id.ega_day_item).setTextColor(item.getDateColor(context))

        findViewById<View>(R.id.ega_divider_vertical_top).setBackgroundResource(item.getTopVerticalDivider(isFirstItemInCurrentDay))
        findViewById<View>(R.id.ega_divider_vertical_bottom).setBackgroundResource(item.bottomVerticalDivider)

        // Only an empty text hides the subtitle; a null text takes the else branch and leaves it
        // visible and blank.
        if (item.getText(context)?.isEmpty() == true) {
            findViewById<TextView>(R.id.ega_item_subtitle_1).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.ega_item_subtitle_1).text = item.getText(context)
            findViewById<TextView>(R.id.ega_item_subtitle_1).visibility = View.VISIBLE
        }
    }
}

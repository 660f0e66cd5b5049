/*
 * Binds a suggestion entry into its row: title, author line, arrow icon, and a first subtitle that
 * is hidden when its text is empty.
 */
package com.ibm.health.ega.ui.timeline.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation

class SuggestionItemView : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)

    fun setItem(item: TimelinePresentation) {
        findViewById<TextView>(R.id.ega_suggestion_item_title).text = item.getTitle(context)
        findViewById<TextView>(R.id.ega_suggestion_item_subtitle_2).text = item.authorSubtitle(context)

        // A missing arrow icon passes resource 0, which clears the image so a previous icon does
        // not remain.
        findViewById<AppCompatImageView>(R.id.ega_suggestion_item_icon).setImageResource(item.iconArrow ?: 0)

        // A null text is not treated as empty, so the subtitle stays visible with no text.
        if (item.getText(context)?.isEmpty() == true) {
            findViewById<TextView>(R.id.ega_suggestion_item_subtitle_1).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.ega_suggestion_item_subtitle_1).text = item.getText(context)
            findViewById<TextView>(R.id.ega_suggestion_item_subtitle_1).visibility = View.VISIBLE
        }
    }
}

/*
 * Shows a title with three optional subtitles stacked in an inflated layout. The constructor sets
 * full-width, wrap-content layout params and start/end padding but reads no XML attributes, so
 * content comes only from the setters. Each setter works alone on one TextView: null or blank text
 * removes that view with GONE, and other text makes it visible and shows it. Views are looked up
 * by id on every call, so any setter can be called at any time after construction, in any order.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ibm.health.ui.R

/**
 * a detail row displaying a title with up to three subtitles
 */
class EgaDetailViewWithThreeSubtitles : ConstraintLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        // Must run before any setter, since each setter finds its TextView by id inside this
        // inflated layout.
        inflate(
            context,
            R.layout.ega_common_base_text_with_three_subtitles,
            this
        )
        val p = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val padding = context.resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        setPaddingRelative(padding, 0, padding, 0)
        layoutParams = p
    }

    /**
     * With a subtitle GONE, ConstraintLayout treats its size as zero, so the views around it move
     * up to take its place.
     */
    fun setSubtitle1(subtitle1: String?) {
        if (subtitle1.isNullOrBlank()) {
            findViewById<TextView>(R.id.ega_detail_subtitle_1).visibility = GONE
        } else {
            findViewById<TextView>(R.id.ega_detail_subtitle_1).visibility = VISIBLE
            findViewById<TextView>(R.id.ega_detail_subtitle_1).text = subtitle1
        }
    }

    fun setSubtitle2(subtitle2: String?) {
        if (subtitle2.isNullOrBlank()) {
            findViewById<TextView>(R.id.ega_detail_subtitle_2).visibility = GONE
        } else {
            findViewById<TextView>(R.id.ega_detail_subtitle_2).visibility = VISIBLE
            findViewById<TextView>(R.id.ega_detail_subtitle_2).text = subtitle2
        }
    }

    fun setSubtitle3(subtitle3: String?) {
        if (subtitle3.isNullOrBlank()) {
            findViewById<TextView>(R.id.ega_detail_subtitle_3).visibility = GONE
        } else {
            findViewById<TextView>(R.id.ega_detail_subtitle_3).visibility = VISIBLE
            findViewById<TextView>(R.id.ega_detail_subtitle_3).text = subtitle3
        }
    }

    /**
     * Unlike EgaDetailViewTextRow.setTitleOrHide, a blank title here uses GONE and frees its
     * space, rather than INVISIBLE.
     */
    fun setTitle(title: String?) {
        if (title.isNullOrBlank()) {
            findViewById<TextView>(R.id.ega_detail_title).visibility = GONE
        } else {
            findViewById<TextView>(R.id.ega_detail_title).visibility = VISIBLE
            findViewById<TextView>(R.id.ega_detail_title).text = title
        }
    }
}

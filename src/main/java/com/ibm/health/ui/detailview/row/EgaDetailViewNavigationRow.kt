/*
 * Renders a clickable navigation row with a title, a subtitle value and an arrow icon, inside a
 * layout inflated into this view. Construction sets full-width layout params, equal padding on all
 * sides and an optional title from XML. Callers then fill the subtitle through setValue or
 * setValueOrHide, toggle the arrow and attach a click action. setTitleInfo is not supported and
 * always throws.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.ui.R
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.toVisibility

class EgaDetailViewNavigationRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EgaTextRow {

    init {
        inflate(context, R.layout.ega_common_detailview_navigation_row, this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // One grid dimension, converted to whole pixels, pads every side equally.
        val padding =
            context.resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        setPaddingRelative(padding, padding, padding, padding)

        attrs?.readAttributes(R.styleable.EgaNavigationViewRow, context) {
            getString(R.styleable.EgaNavigationViewRow_ega_title)?.let { setTitle(it) }
        }
    }

    override fun setTitle(@StringRes title: Int) {
        findViewById<TextView>(R.id.ega_detail_title).text = context.getString(title)
    }

    override fun setTitle(title: String?) {
        findViewById<TextView>(R.id.ega_detail_title).text = title
    }

    override fun setTitleInfo(time: String?): Nothing {
        throw UnsupportedOperationException()
    }

    override fun setValue(@StringRes value: Int) {
        findViewById<TextView>(R.id.ega_detail_subtitle).text = context.getString(value)
    }

    override fun setValue(value: String?) {
        findViewById<TextView>(R.id.ega_detail_subtitle).text = value
    }

    fun setValueOrHide(value: String?) {
        // The visibility of the whole row, not only the subtitle, follows whether the value has
        // non-blank text. A non-null blank value is still written to the subtitle.
        visibility = value.isNullOrBlank().not().toVisibility()
        value?.let { setValue(it) }
    }

    fun setArrow(show: Boolean) {
        findViewById<ImageView>(R.id.ega_detail_arrow).visibility = show.toVisibility()
    }

    /**
     * Replaces any earlier click listener on the row, and the action runs on each click.
     */
    fun setClickAction(action: () -> Unit) {
        setOnClickListener {
            action.invoke()
        }
    }
}

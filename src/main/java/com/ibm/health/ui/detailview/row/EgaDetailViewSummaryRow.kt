/*
 * Displays a summary row with a title and a subtitle value on a fixed background color, inflated
 * into this view with full-width params and equal grid padding. Unlike the headline and navigation
 * rows, it reads no XML attributes. Text must therefore be set through the EgaTextRow setters
 * after construction, and setTitleInfo always throws.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R

class EgaDetailViewSummaryRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EgaTextRow {

    init {
        inflate(context, R.layout.ega_common_detailview_summary_row, this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        val padding = context.resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        setPaddingRelative(padding, padding, padding, padding)

        // The color is resolved for the current context through ContextCompat and fills the whole
        // row, padding included.
        setBackgroundColor(ContextCompat.getColor(context, R.color.ega_hui_onBrandAccentDark))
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
}

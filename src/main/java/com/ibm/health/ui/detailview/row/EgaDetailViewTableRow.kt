/*
 * Shows a table line that pairs a title with its information text, inflated into this view with
 * full-width params. Horizontal padding uses a wider grid value and vertical padding a narrower
 * one. setValue writes to the information field rather than to a subtitle. setBold switches the
 * weight of both texts together, and setTitleInfo always throws.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.ui.R

class EgaDetailViewTableRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EgaTextRow {

    init {
        inflate(context, R.layout.ega_common_detailview_table_row, this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        val paddingVertical = context.resources.getDimensionPixelSize(R.dimen.ega_grid_half)
        // Relative padding applies the horizontal value to start and end, so it mirrors in
        // right-to-left layouts.
        setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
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
        // The value goes to the information text beside the title, so both setValue overloads
        // target ega_detail_title_information.
        findViewById<TextView>(R.id.ega_detail_title_information).text = context.getString(value)
    }

    override fun setValue(value: String?) {
        findViewById<TextView>(R.id.ega_detail_title_information).text = value
    }

    /**
     * Passing null as the typeface keeps the current family and applies only the style. Both texts
     * always receive the same weight, so calling with false undoes an earlier bold.
     */
    fun setBold(isBold: Boolean) {
        if (isBold) {
            findViewById<TextView>(R.id.ega_detail_title).setTypeface(null, Typeface.BOLD)
            findViewById<TextView>(R.id.ega_detail_title_information).setTypeface(
                null,
                Typeface.BOLD
            )
        } else {
            findViewById<TextView>(R.id.ega_detail_title).setTypeface(null, Typeface.NORMAL)
            findViewById<TextView>(R.id.ega_detail_title_information).setTypeface(
                null,
                Typeface.NORMAL
            )
        }
    }
}

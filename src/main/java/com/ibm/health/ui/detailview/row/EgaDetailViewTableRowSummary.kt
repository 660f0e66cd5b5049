/*
 * Builds a summary table row with a title, a subtitle and a separate subtitle value on a colored
 * background, inflated into this view. Construction sets full-width params and horizontal and
 * vertical grid padding. Only when the row is created from XML does it take the title and
 * background color from attributes. Callers set the subtitle with setSubtitle, the value with
 * setValue, and may change the background through the nullable color-resource overload;
 * setTitleInfo always throws.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R
import com.ibm.health.ui.util.readAttributes

class EgaDetailViewTableRowSummary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EgaTextRow {

    init {
        inflate(context, R.layout.ega_common_detailview_table_row_summary, this)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val paddingHorizontal = context.resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        val paddingVertical = context.resources.getDimensionPixelSize(R.dimen.ega_grid_half)
        setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        attrs?.readAttributes(R.styleable.EgaTableViewRow, context) {
            getString(R.styleable.EgaTableViewRow_ega_title)?.let { setTitle(it) }
            // When ega_color is absent, getColor falls back to the secondary background color, so
            // XML-created rows always get a background. Rows built in code skip this block and get
            // no background color here.
            setBackgroundColor(
                getColor(
                    R.styleable.EgaTableViewRow_ega_color,
                    ContextCompat.getColor(context, R.color.ega_hui_backgroundSecondary)
                )
            )
        }
    }

    fun setSubtitle(@StringRes subtitle: Int) {
        findViewById<TextView>(R.id.ega_detail_subtitle).text = context.getString(subtitle)
    }

    fun setSubtitle(subtitle: String) {
        findViewById<TextView>(R.id.ega_detail_subtitle).text = subtitle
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

    /**
     * The value lands in its own field, separate from the subtitle text that setSubtitle writes.
     */
    override fun setValue(@StringRes value: Int) {
        findViewById<TextView>(R.id.ega_detail_subtitle_value).text = context.getString(value)
    }

    override fun setValue(value: String?) {
        findViewById<TextView>(R.id.ega_detail_subtitle_value).text = value
    }

    /**
     * Takes a color resource id, and null leaves the background unchanged. A non-null Int argument
     * resolves to View.setBackgroundColor instead, which treats it as a color value. A resource id
     * therefore reaches this overload only when it is typed as Int?.
     */
    fun setBackgroundColor(@ColorRes color: Int?) {
        if (color != null) setBackgroundColor(ContextCompat.getColor(context, color))
    }
}

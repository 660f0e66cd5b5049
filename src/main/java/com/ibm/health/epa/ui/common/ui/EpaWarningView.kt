/*
 * Renders a warning card from a bundled layout that holds a title, a subtitle, an icon and a
 * container of bullet details, and gives it fixed padding and a background. It fills those child
 * views either from XML attributes when inflated or through its public setters. Each setter looks
 * up its child view by id at call time. setDaysLeft and setTitle write the same title view, so
 * whichever runs last wins.
 */
package com.ibm.health.epa.ui.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.HuiListElementBullet
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.setOrHideIfEmpty

class EpaWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The layout must be inflated before setupAttributes runs, because every setter it calls
     * resolves child views with findViewById.
     */
    init {
        inflate(context, R.layout.epa_warning, this)

        val resources = context.resources
        val paddingTop = resources.getDimensionPixelSize(R.dimen.epa_warning_text_padding_top)
        val paddingBottom = resources.getDimensionPixelSize(R.dimen.epa_warning_text_padding_bottom)

        setPaddingRelative(
            resources.getDimensionPixelSize(R.dimen.epa_warning_text_padding_start),
            paddingTop,
            resources.getDimensionPixelSize(R.dimen.epa_warning_text_padding_end),
            paddingBottom,
        )
        // The background is set after the padding, so if the drawable carries padding of its own
        // it can replace the values set just above.
        background = ContextCompat.getDrawable(context, R.drawable.epa_warning_text_bg)

        setupAttributes(attrs)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // With no AttributeSet, as in a code-only constructor call, the safe call skips everything
        // and the inflated layout keeps its defaults.
        attrs?.readAttributes(R.styleable.EpaWarningView, context) {
            getString(R.styleable.EpaWarningView_epa_warning_view_title)?.let { setTitle(it) }
            getString(R.styleable.EpaWarningView_epa_warning_view_subtitle)?.let { setSubtitle(it) }
            // Int.MIN_VALUE marks a missing days-left attribute
            getInt(R.styleable.EpaWarningView_epa_warning_view_days_left, Int.MIN_VALUE)
                .takeIf { it != Int.MIN_VALUE }?.let { daysLeft ->
                    setDaysLeft(daysLeft)
                }
            // Days-left is read after the title, so when both attributes are present the
            // pluralized days-left message replaces the title text.
            getDrawable(R.styleable.EpaWarningView_epa_warning_view_icon)?.let { setIcon(it) }
            getTextArray(R.styleable.EpaWarningView_epa_warning_view_details)?.map { it.toString() }
                ?.let { setDetails(it.toTypedArray()) }
        }
    }

    fun setDaysLeft(daysLeft: Int) {
        // Negative values, including the missing-attribute marker, leave the title unchanged. For
        // 3, the count is passed as both the plural quantity and the format argument.
        if (daysLeft >= 0) {
            setTitle(context.resources.getQuantityString(R.plurals.epa_warning_message, daysLeft, daysLeft))
        }
    }

    fun setDetails(details: Array<String>) {
        // An empty array leaves the container's visibility untouched. Nothing here hides it again.
        if (details.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.epa_warning_details).isVisible = true
        }

        // Rows are appended, never cleared, so calling this twice shows both sets of details.
        details.forEach { detail ->
            findViewById<LinearLayout>(R.id.epa_warning_details).addView(
                HuiListElementBullet(context).apply {
                    text = detail
                    styleText()
                    // Only the bottom padding is replaced; the bullet's own left, top and right
                    // padding are kept. The dimension is truncated to whole pixels by toInt.
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        context.resources.getDimension(R.dimen.epa_warning_details_padding_bottom).toInt()
                    )
                }
            )
        }
    }

    fun setIcon(drawable: Drawable) {
        findViewById<ImageView>(R.id.epa_warning_icon).setImageDrawable(drawable)
    }

    fun setSubtitle(subtitleText: String) {
        findViewById<TextView>(R.id.epa_warning_subtitle).setOrHideIfEmpty(subtitleText)
    }

    fun setTitle(titleText: String) {
        findViewById<TextView>(R.id.epa_warning_title).setOrHideIfEmpty(titleText)
    }

}

/*
 * Builds a key/value row by inflating a layout into this ConstraintLayout and then setting its
 * title, subtitle and title-info TextViews by id. The constructor sets full-width, wrap-content
 * layout params and start/end padding. It then passes any XML attributes through the same public
 * setters that code calls. Plain setters only write text, while the OrHide variants also change
 * visibility, each in its own way. Every method looks up its TextView by id again on each call, so
 * no view references are kept.
 */
package com.ibm.health.ui.detailview.row

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.ibm.health.ui.R
import com.ibm.health.ui.util.readAttributes

/**
 * a detail row displaying a key value pair
 */
class EgaDetailViewTextRow : ConstraintLayout, EgaTextRow {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        // Inflation must happen first, because every setter below, including those run from the
        // attribute block, finds child views by id and would get no view before this.
        inflate(context, R.layout.ega_common_base_text_row, this)
        // Width matches the parent and height wraps content; padding is applied only to start and
        // end, so vertical spacing comes from the inflated layout.
        val p = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val padding = context.resources.getDimensionPixelSize(R.dimen.ega_grid_three)
        setPaddingRelative(padding, 0, padding, 0)
        layoutParams = p

        // Attributes are read only when attrs is non-null, as when inflated from XML. The link
        // flag defaults to false, so an XML row always gets setLinkable(false), which applies
        // normal weight and the onBackground color to the subtitle.
        attrs?.let {
            it.readAttributes(R.styleable.EgaDetailViewTextRow, context) { array ->
                array.getString(R.styleable.EgaDetailViewTextRow_ega_title)?.let { title ->
                    setTitle(title)
                }
                array.getString(R.styleable.EgaDetailViewTextRow_ega_text)?.let { text ->
                    setValue(text)
                }
                array.getString(R.styleable.EgaDetailViewTextRow_ega_info)?.let { info ->
                    setTitleInfo(info)
                }
                array.getBoolean(R.styleable.EgaDetailViewTextRow_ega_link, false).also { link ->
                    setLinkable(link)
                }
            }
        }
    }

    /**
     * Takes a dimension resource id, not pixels, and resolves it to pixels. It applies the result
     * as the subtitle's top padding and sets its start, end and bottom padding to 0.
     */
    fun addMarginTopOfSubtitle(marginTop: Int) {
        val margin = context.resources.getDimensionPixelSize(marginTop)
        findViewById<TextView>(R.id.ega_detail_subtitle).setPaddingRelative(0, margin, 0, 0)
    }

    /**
     * True renders the subtitle bold in the brand accent color, and false restores normal weight
     * and the onBackground color. The style is applied on top of the subtitle's current typeface.
     */
    fun setLinkable(value: Boolean = true) {
        if (value) {
            findViewById<TextView>(R.id.ega_detail_subtitle).also { subtitle ->
                subtitle.setTypeface(subtitle.typeface, Typeface.BOLD)
            }
            findViewById<TextView>(R.id.ega_detail_subtitle).setTextColor(
                ContextCompat.getColor(context, R.color.ega_hui_brandAccent70)
            )
        } else {
            findViewById<TextView>(R.id.ega_detail_subtitle).also { subtitle ->
                subtitle.setTypeface(subtitle.typeface, Typeface.NORMAL)
            }
            findViewById<TextView>(R.id.ega_detail_subtitle).setTextColor(
                ContextCompat.getColor(context, R.color.ega_hui_onBackground)
            )
        }
    }

    /**
     * Hides only the subtitle (GONE) when value is null or blank, so "  " hides it too. The
     * content description is set only for a non-blank description; otherwise any earlier
     * description stays.
     */
    fun setSubtitleOrHide(value: String?, description: String? = null) {
        findViewById<TextView>(R.id.ega_detail_subtitle).apply {
            visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        }
        if (!value.isNullOrBlank()) {
            findViewById<TextView>(R.id.ega_detail_subtitle).apply {
                setText(value)
            }
            if (!description.isNullOrBlank()) {
                findViewById<TextView>(R.id.ega_detail_subtitle).apply {
                    setContentDescription(description)
                }
            }
        }
    }

    /**
     * colorRes is a color resource id applied to both title and subtitle. A later setLinkable or
     * setTitleInactive call overwrites these colors.
     */
    fun setTextColor(colorRes: Int) {
        findViewById<TextView>(R.id.ega_detail_title).setTextColor(
            ContextCompat.getColor(context, colorRes)
        )
        findViewById<TextView>(R.id.ega_detail_subtitle).setTextColor(
            ContextCompat.getColor(context, colorRes)
        )
    }

    override fun setTitle(title: String?) {
        findViewById<TextView>(R.id.ega_detail_title).text = title
    }

    fun setTitleInactive() {
        findViewById<TextView>(R.id.ega_detail_title).setTextColor(
            ContextCompat.getColor(context, R.color.ega_hui_onBackground70)
        )
    }

    /**
     * Despite the parameter name, any text works. Null or blank removes the info view with GONE,
     * and other text is shown.
     */
    override fun setTitleInfo(time: String?) {
        if (time.isNullOrBlank()) {
            findViewById<TextView>(R.id.ega_detail_title_information).visibility = GONE
        } else {
            findViewById<TextView>(R.id.ega_detail_title_information).text = time
            findViewById<TextView>(R.id.ega_detail_title_information).visibility = VISIBLE
        }
    }

    /**
     * INVISIBLE keeps the title's space, so the layout does not shift, and the earlier title text
     * stays in the view.
     */
    fun setTitleOrHide(title: String?) {
        if (title.isNullOrBlank()) {
            findViewById<TextView>(R.id.ega_detail_title).visibility = INVISIBLE
        } else {
            findViewById<TextView>(R.id.ega_detail_title).text = title
            findViewById<TextView>(R.id.ega_detail_title).visibility = VISIBLE
        }
    }

    override fun setValue(value: String?) {
        findViewById<TextView>(R.id.ega_detail_subtitle).text = value
    }

    fun setValueOrHide(value: String?) {
        // Unlike setSubtitleOrHide, this hides the whole row. When hidden, the previous subtitle
        // text is left as it was.
        visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        if (!value.isNullOrBlank()) {
            setValue(value)
        }
    }

    override fun setTitle(title: Int) {
        findViewById<TextView>(R.id.ega_detail_title).text = context.getString(title)
    }

    override fun setValue(@StringRes value: Int) {
        findViewById<TextView>(R.id.ega_detail_subtitle).text = context.getString(value)
    }

    fun setValueOrHide(value: Spanned?) {
        visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        if (!value.isNullOrBlank()) {
            findViewById<TextView>(R.id.ega_detail_subtitle).text = value
        }
    }

    /**
     * Only null hides the row. Any non-null id, including 0, is passed on to context.getString.
     */
    fun setValueOrHide(@StringRes value: Int?) {
        visibility = if (value == null) View.GONE else View.VISIBLE
        if (value != null) {
            setValue(value)
        }
    }
}

/*
 * Shows a header in a ConstraintLayout made of a title, a subtitle, a top-right text and a close
 * icon, each looked up by id on every access. XML attributes fill the three texts through
 * setOrHideIfBlank, so blank values collapse their views, and they also set the subtitle's line
 * limit and colour. After construction, the same properties plus setHeading, setCloseAction and
 * setHeadingClickListener update the views directly.
 */
package com.ibm.health.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

@SuppressLint("Recycle")
class HuiFsHeader@JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Unlike the attribute path in init, this setter leaves visibility alone, so a title hidden
     * for being blank stays hidden after a new heading is set.
     */
    var heading
    get() = findViewById<TextView>(R.id.ega_fs_header_title).text.toString()
    set(title) {
        findViewById<TextView>(R.id.ega_fs_header_title).text = title
    }

    var subtitle
        get() = findViewById<TextView>(R.id.ega_fs_header_subtitle).text.toString()
        set(subtitle) {
            findViewById<TextView>(R.id.ega_fs_header_subtitle).setOrHideIfBlank(subtitle)
        }

    var topRightText
        get() = findViewById<TextView>(R.id.ega_fs_header_top_right_text).text.toString()
        set(topRightText) {
            findViewById<TextView>(R.id.ega_fs_header_top_right_text).setOrHideIfBlank(topRightText)
        }

    /**
     * The initializer's 3 goes straight into the field without running the setter; the view only
     * gets a limit when init assigns the attribute value.
     */
    var subtitleLinesLimit: Int = 3
    get() = findViewById<TextView>(R.id.ega_fs_header_subtitle).maxLines
    set(linesLimit) {
        field = linesLimit
        findViewById<TextView>(R.id.ega_fs_header_subtitle).maxLines = linesLimit
    }

    init {
        inflate(context, R.layout.ega_common_component_fs_header, this)
        val a = context.theme.obtainStyledAttributes(
                attrs, R.styleable.HuiFsHeader, 0, 0)
        a.getString(R.styleable.HuiFsHeader_ega_title)?.let{
            findViewById<TextView>(R.id.ega_fs_header_title).setOrHideIfBlank(it)
        }
        a.getString(R.styleable.HuiFsHeader_ega_subtitle)?.let {
            findViewById<TextView>(R.id.ega_fs_header_subtitle).setOrHideIfBlank(it)
        }
        a.getString(R.styleable.HuiFsHeader_ega_top_right_text)?.let {
            findViewById<TextView>(R.id.ega_fs_header_top_right_text).setOrHideIfBlank(it)
        }
        // The getter reads maxLines from the view, so the attribute value is what it returns.
        subtitleLinesLimit = a.getInt(R.styleable.HuiFsHeader_ega_subtitle_lines_limit, 3)
        // The subtitle colour falls back to ega_hui_onBackground70 when the attribute is missing.
        // The typed array must still be open here, so this step comes before recycle.
        findViewById<TextView>(R.id.ega_fs_header_subtitle).apply {
            setTextColor(a.getColor(
                R.styleable.HuiFsHeader_ega_subtitle_color,
                ContextCompat.getColor(context, R.color.ega_hui_onBackground70)
            ))
        }
        a.recycle()
    }

    // Shows the text, or hides the view when the text is null or blank.
    private fun TextView.setOrHideIfBlank(value: String?) {
        // The text is assigned even when the view is hidden, so the subtitle and topRightText
        // getters return the blank value rather than stale text.
        text = value
        visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    /**
     * Besides attaching the listener, this reveals the close icon; nothing in this class hides it
     * again.
     */
    fun setCloseAction(listener: OnClickListener) {
        findViewById<ImageView>(R.id.ega_fs_header_close).setOnClickListener(listener)
        findViewById<ImageView>(R.id.ega_fs_header_close).visibility = View.VISIBLE
    }

    fun setHeading(@StringRes resId: Int) {
        heading = context.getString(resId)
    }

    /**
     * Wraps the lambda in a click listener and hands it the title view on each click.
     */
    fun setHeadingClickListener(onClickListener: (TextView) -> Unit) {
        findViewById<TextView>(R.id.ega_fs_header_title).setOnClickListener {
            onClickListener(findViewById(R.id.ega_fs_header_title))
        }
    }
}

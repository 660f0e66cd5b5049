package com.ibm.health.ui.util

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.SpannableString
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone

/**
 * Color for the highlighted drawable/icon on the TextView.
 */
fun TextView.drawableColor(@ColorRes color: Int) {
    // Only the first relative drawable, the start one, is tinted; SRC_ATOP keeps its shape and
    // replaces its colour.
    compoundDrawablesRelative.firstOrNull()?.colorFilter =
        PorterDuffColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_ATOP)
}

/**
 * Sets text of the TextView. If it is empty, the TextView is removed from view.
 * If [view] is given the containing [view] is removed instead of the TextView.
 */
fun TextView.setOrHideIfEmpty(string: String?, view: View? = null) {
    // Null and empty hide the view; whitespace-only text still shows it.
    text = string
    (view ?: this).isGone = string.isNullOrEmpty()
}

/**
 * Strips all underlines from links in a [TextView].
 */
fun TextView.stripUnderlines() {
    val s = SpannableString(text)
    val spans: Array<URLSpan> = s.getSpans(0, s.length, URLSpan::class.java)
    for (span in spans) {
        // Positions are read before removal so the replacement span covers the same range.
        val start = s.getSpanStart(span)
        val end = s.getSpanEnd(span)
        s.removeSpan(span)
        s.setSpan(URLSpanNoUnderline(span.url), start, end, 0)
    }
    // Changes are made on a copy, so they only appear once it is set back as the text.
    text = s
}

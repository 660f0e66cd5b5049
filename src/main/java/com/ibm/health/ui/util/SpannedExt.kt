package com.ibm.health.ui.util

import android.text.Spanned
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import com.ibm.health.ui.config.huiDeps

/**
 * Fills the format arguments into this HTML text, if any are given, and parses the result. The UI
 * kit's link form `#text::link#` becomes a link too.
 */
fun String.getSpanned(vararg formatArgs: Any?): Spanned =
    HtmlCompat.fromHtml(
        (if (formatArgs.isEmpty()) this else format(*formatArgs)).replace(Regex("#([^#]*?)::([^#]*)#"), "<a href=\"$2\">$1</a>"),
        HtmlCompat.FROM_HTML_MODE_LEGACY
    )

/**
 * Reads the string resource with its format arguments and parses it as HTML.
 */
fun @receiver:StringRes Int.getSpanned(vararg formatArgs: Any?): Spanned =
    huiDeps.application.getString(this, *formatArgs).getSpanned()

@JvmName("getSpannedOf")
fun getSpanned(@StringRes resId: Int, vararg formatArgs: Any?): Spanned = resId.getSpanned(*formatArgs)

/**
 * Parses this HTML text as it is, without format arguments.
 */
fun String.toSpanned(flags: Int = HtmlCompat.FROM_HTML_MODE_COMPACT): Spanned = HtmlCompat.fromHtml(this, flags)

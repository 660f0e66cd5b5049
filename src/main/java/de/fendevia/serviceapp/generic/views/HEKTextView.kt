/*
 * Text view that shows HTML text, set either from a layout attribute read at construction or
 * through setHtmlText calls. Either way the string passes through UiTools.fromHtml, and the
 * trailing whitespace of the result is trimmed before display.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.tools.UiTools
import kotlin.text.trimEnd

open class HEKTextView : AppCompatTextView {
    /**
     * 0 is never a valid Android resource id, so it marks an attribute with no resource reference.
     */
    companion object { const val NOT_SET = 0 }

    /**
     * Throws on a null context; this constructor reads no attributes.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, context)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, context)
    }

    private fun init(attrs: AttributeSet?, context: Context) {
        attrs?.let {
            val styledAttributes = context.theme.obtainStyledAttributes(it, R.styleable.HEKTextView, 0, 0)

            consumeHtmlTextAttribute(styledAttributes)

            styledAttributes.recycle()
        }
    }

    private fun consumeHtmlTextAttribute(attributes: TypedArray) {
        // For a string resource reference, both getResourceId and getString return a value, so
        // setHtmlText runs twice and the later call decides the text. A literal string only takes
        // the getString path.
        val htmlTextResourceId = attributes.getResourceId(0, NOT_SET)
        if (htmlTextResourceId != NOT_SET) {
            setHtmlText(htmlTextResourceId)
        }

        attributes.getString(0)?.let { setHtmlText(it) }
    }

    fun setHtmlText(@StringRes resId: Int) {
        setHtmlText(context.getString(resId))
    }

    open fun setHtmlText(htmlText: String?) {
        // Null keeps the current text.
        if (htmlText == null) return
        UiTools.fromHtml(htmlText)
            .trimEnd()
            .let { setText(it) }
    }
}

/*
 * Renders a small counter badge: centred single-line white text over a drawable background, hidden
 * whenever it is given no text. Colours can also be set from strings such as #9900FF. The string
 * setters parse them and hand off to the Int setBackgroundColor override, which recolours the
 * existing background drawable instead of replacing it, so the badge keeps its drawn shape.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.Gravity

import androidx.core.content.res.ResourcesCompat

import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.tools.UiTools

import kotlin.math.roundToInt

import timber.log.Timber

class HEKBadgeView : HEKTextView {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context) {
        gravity = Gravity.CENTER
        // Padding is 5 dp left and right, none on top and 1 dp below, each rounded to whole
        // pixels.
        setPadding(UiTools.convertDpToPixel(5f, context).roundToInt(), 0, UiTools.convertDpToPixel(5f, context).roundToInt(), UiTools.convertDpToPixel(1f, context).roundToInt())
        background = ResourcesCompat.getDrawable(context.resources, R.drawable.tabbar_counter, null)
        setTextColor(context.resources.getColor(R.color.white, null))
        textSize = 12.0F
        maxLines = 1
    }

    override fun setHtmlText(htmlText: String?) {
        // Null or empty text hides the badge entirely rather than leaving an empty background
        // visible.
        if (htmlText.isNullOrEmpty()) {
            visibility = GONE
        } else {
            visibility = VISIBLE
            super.setHtmlText(htmlText)
        }
    }

    /**
     * allow color codes in string (eg #9900FF)
     */
    fun setTextColor(textColor: String?) {
        // Any exception from parsing is caught and logged with the input, leaving the colour
        // unchanged.
        try {
            setTextColor(Color.parseColor(textColor))
        } catch (t: Throwable) {
            Timber.w("failed to set badge font color $textColor")
        }
    }

    /**
     * allow background codes in string (eg #9900FF)
     */
    fun setBackgroundColor(backgroundColor: String?) {
        try {
            setBackgroundColor(Color.parseColor(backgroundColor))
        } catch (t: Throwable) {
            Timber.w("failed to set badge background color $backgroundColor")
        }
    }

    /**
     * Shape, gradient and plain colour drawables are recoloured in place; any other background
     * type is left untouched.
     */
    override fun setBackgroundColor(color: Int) {
        val backgroundDrawable = background
        if (backgroundDrawable is ShapeDrawable) {
            backgroundDrawable.paint.color = color
        } else if (backgroundDrawable is GradientDrawable) {
            // mutate keeps the colour change from reaching other views that share this drawable's
            // resource state.
            backgroundDrawable.mutate()
            backgroundDrawable.setColor(color)
        } else if (backgroundDrawable is ColorDrawable) {
            backgroundDrawable.color = color
        }
    }

}

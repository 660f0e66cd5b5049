/*
 * Draws a tab with a top bar, an icon and a title whose colours, text weight and icon tint switch
 * with isHighlighted. Code creates a tab with explicit values, while XML reads the same values
 * from attributes. Both paths end in init, which inflates hek_tab and loads the four colours. Only
 * then does init assign isHighlighted, because its setter calls updateHighlighting, which reads
 * those colours.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat

import de.fendevia.serviceapp.R

class HEKTab : ConstraintLayout {

    private var colorBarHighlighted = 0
    private var colorBarNormal = 0
    private var colorTextHighlighted = 0
    private var colorTextNormal = 0
    /**
     * The initial false is written to the backing field without running the setter; every later
     * assignment repaints the tab.
     */
    var isHighlighted = false
        set(value) {
            field = value
            updateHighlighting()
        }

    constructor(context: Context, isHighlighted: Boolean, titleText: String, iconResId: Int) : super((context)) {
        init(context, isHighlighted, titleText, iconResId)
    }

    // This constructor is used when instantiated in XML.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributesAndInit(attrs, context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributesAndInit(attrs, context)
    }

    private fun readAttributesAndInit(attrs: AttributeSet, context: Context) {
        val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.HEKTab, 0, 0)

        val highlighted = styledAttributes.getBoolean(1, false)
        // The title falls back to the R.string.empty resource when no attribute is set. Index 1 is
        // the highlight flag and index 0 the icon.
        val title: String = styledAttributes.getString(R.styleable.HEKTab_title)
            ?: context.getString(styledAttributes.getResourceId(R.styleable.HEKTab_title, R.string.empty))
        val iconResId = styledAttributes.getResourceId(0, 0)

        // Recycled before init, since every value has already been copied into locals.
        styledAttributes.recycle()

        init(context, highlighted, title, iconResId)
    }

    private fun init(context: Context, isHighlighted: Boolean, titleText: String, iconResId: Int) {
        inflate(context, R.layout.hek_tab, this)

        colorBarHighlighted = context.resources.getColor(R.color.hek_blue_normal, null)
        colorBarNormal = context.resources.getColor(R.color.hek_grey_light, null)
        colorTextHighlighted = context.resources.getColor(R.color.hek_blue_normal, null)
        colorTextNormal = context.resources.getColor(R.color.hek_black, null)

        setTitle(titleText)
        setIconResId(iconResId)
        this.isHighlighted = isHighlighted
    }

    fun setTitle(titleText: String) {
        val title = findViewById<HEKTextView>(R.id.title)
        title.text = titleText
    }

    fun setIconResId(resId: Int) {
        val icon = findViewById<ImageView>(R.id.icon)
        icon.setImageResource(resId)
    }

    private fun updateHighlighting() {
        // Highlighted uses hek_blue_normal for both bar and text; otherwise the tab gets a light
        // grey bar and black text. The text colour also tints the icon.
        val barColor: Int = if (this.isHighlighted) colorBarHighlighted else colorBarNormal
        val textColor: Int = if (this.isHighlighted) colorTextHighlighted else colorTextNormal

        // The divider and icon are looked up as nullable, so a layout without them skips those
        // steps, while the title is assumed present.
        val view = findViewById<View?>(R.id.topDivider)
        view?.setBackgroundColor(barColor)
        findViewById<HEKTextView>(R.id.title).setTextColor(textColor)

        findViewById<HEKTextView>(R.id.title).setTypeface(if (this.isHighlighted) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)

        val icon = findViewById<ImageView?>(R.id.icon) ?: return
        ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(textColor))
    }
}

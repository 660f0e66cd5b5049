/*
 * Builds an info banner with a background, padding, a text, an icon and a badge, inflated into
 * this ConstraintLayout. The block hides itself: text, setSpanned and setBadge each set the whole
 * view's visibility from the value they were given, so the last of these calls decides whether the
 * block shows. Attributes are read once in init through readAttributes, which receives an
 * AttributesReader that fills in text and icon.
 */
package com.ibm.health.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.util.readAttributes

@Suppress("unused")
class HuiHeaderInfoBlock @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The getter reads the view, so after setSpanned it returns the plain string without spans;
     * assigning "" hides the whole block with GONE.
     */
    var text: String = ""
        get() = findViewById<TextView>(R.id.ega_header_info_block_text).text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_header_info_block_text).text = value
            visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
        }

    private val infoIcon
        get() = findViewById<ImageView>(R.id.ega_header_info_block_icon)

    init {
        inflate(context, R.layout.ega_common_component_header_info_block, this)

        // set paddings
        val verticalPadding = context.resources
            .getDimensionPixelSize(R.dimen.ega_hui_info_block_padding_top)
        val verticalBottomPadding = context.resources
            .getDimensionPixelSize(R.dimen.ega_hui_info_block_padding_bottom)
        val horizontalPadding = context.resources
            .getDimensionPixelSize(R.dimen.ega_hui_info_block_padding_start)
        val horizontalRightPadding = context.resources
            .getDimensionPixelSize(R.dimen.ega_hui_info_block_padding_end)

        // setPadding takes absolute left and right, so the start and end dimensions land on the
        // physical sides in right-to-left layouts too.
        setPadding(horizontalPadding, verticalPadding, horizontalRightPadding, verticalBottomPadding)

        // set background
        background = ContextCompat
            .getDrawable(context, R.drawable.ega_common_header_info_block_bg)

        // set attribute
        if (null != attrs) {
            // Skipped when built in code, leaving the block visible with empty text.
            attrs.readAttributes(R.styleable.HuiHeaderInfoBlock, context) { AttributesReader()(it) }
        }
    }

    /**
     * Function object used as the readAttributes callback; being inner, it writes this view's text
     * and icon.
     */
    private inner class AttributesReader : (TypedArray) -> Unit {

        override fun invoke(typedArray: TypedArray) {
            applyAttributes(typedArray)
        }

        private fun applyAttributes(typedArray: TypedArray) {

            typedArray.getString(R.styleable.HuiHeaderInfoBlock_ega_text)?.also {
                text = it
            }

            // Icons from XML get no content description, since setIcon runs with the default 0.
            typedArray.getDrawable(R.styleable.HuiHeaderInfoBlock_ega_icon)?.also { drawable ->
                setIcon(drawable)
            }
        }
    }

    /**
     * @param contentDescriptionRes content description for icon
     */
    fun setIcon(drawable: Drawable, contentDescriptionRes: Int = 0) {
        infoIcon.setImageDrawable(drawable)
        // A resource id of 0 clears any earlier description instead of keeping it.
        infoIcon.contentDescription =
            if (contentDescriptionRes != 0) infoIcon.context?.getString(contentDescriptionRes) else null
    }

    /**
     * @param contentDescriptionRes content description for icon
     */
    fun setIcon(iconRes: Int, contentDescriptionRes: Int = 0) {
        infoIcon.setImageResource(iconRes)
        infoIcon.contentDescription =
            if (contentDescriptionRes != 0) infoIcon.context?.getString(contentDescriptionRes) else null
    }

    fun setIconClickAction(action: (View) -> Unit) {
        // Replaces any earlier icon listener and passes the clicked icon view to the action.
        infoIcon.setOnClickListener { action(it) }
    }


    fun setSpanned(spanned: Spanned){
        findViewById<TextView>(R.id.ega_header_info_block_text).text = spanned
        visibility = if (spanned.isNotEmpty()) View.VISIBLE else View.GONE
    }

    fun setBadge(text: String?) {
        findViewById<TextView>(R.id.ega_header_info_block_badge).text = text
        // Visibility follows the badge alone: an empty badge hides the block even when text is
        // set, and a non-empty badge shows it even with empty text.
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

/*
 * Shows an image and a text label inflated from hek_status_cell. XML attributes set both once at
 * construction, and the setters change them later, each looking up its view on every call.
 */
package de.fendevia.serviceapp.generic.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

import de.fendevia.serviceapp.R

class HEKStatusCell : LinearLayout {

    constructor(context: Context) : super(context) {
        init(null)
    }

    // This constructor is used when instantiated in XML.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        inflate(context, R.layout.hek_status_cell, this)

        if (attrs != null) {
            val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.HEKStatusCell, 0, 0)
            setLabel(attributes.getString(1))
            // Without an image attribute the transparent colour resource is used, so the image
            // area shows nothing.
            setImage(attributes.getResourceId(0, R.color.transparent))
            attributes.recycle()
        }
    }

    fun setLabel(text: String?) {
        val label = findViewById<HEKTextView>(R.id.label)
        label.text = text
    }

    fun setImage(resId: Int) {
        val image = findViewById<ImageView>(R.id.image)
        image.setImageResource(resId)
    }

    /**
     * Sets the accessibility description of the image, separately from the visible label.
     */
    fun setImageDescription(text: String?) {
        val image = findViewById<ImageView>(R.id.image)
        image.contentDescription = text
    }
}

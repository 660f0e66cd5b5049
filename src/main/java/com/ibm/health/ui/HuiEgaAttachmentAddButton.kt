/*
 * A LinearLayout that inflates an attachment add-button layout, then sets its title and icon from
 * XML attributes. The title property has no backing field and reads and writes the TextView
 * directly. setIcon is public, so callers can swap the icon after construction.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class HuiEgaAttachmentAddButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Order matters: the title setter and setIcon use findViewById without null checks, so they
     * would throw before the layout is inflated.
     */
    init {
        inflateLayout()
        setupAttributes(attrs)
    }

    /**
     * Title
     */
    var title: String
        get() = findViewById<TextView>(R.id.ega_component_attachment_add_button_title).text.toString()
        set(value) {
            findViewById<TextView>(R.id.ega_component_attachment_add_button_title).text = value
        }

    /**
     * Inflates the base layout
     */
    private fun inflateLayout() {
        inflate(context, R.layout.ega_common_component_attachment_add_button, this)
    }

    /**
     * Sets up the attributes from [attrs]
     */
    private fun setupAttributes(attrs: AttributeSet?) {
        // With null attrs nothing is applied; absent title or icon attributes leave the layout's
        // defaults.
        attrs?.let {
            val attributes =
                context.obtainStyledAttributes(it, R.styleable.HuiEgaAttachmentAddButton, 0, 0)
            attributes.getString(R.styleable.HuiEgaAttachmentAddButton_ega_title)?.let { title = it }
            attributes.getDrawable(R.styleable.HuiEgaAttachmentAddButton_ega_icon)?.let { setIcon(it) }

            // Recycled only after both values have been read.
            attributes.recycle()
        }
    }

    /**
     * Sets an icon in the specified component
     */
    fun setIcon(drawable: Drawable) {
        // Replaces whatever drawable the icon currently shows.
        findViewById<ImageView>(R.id.ega_component_attachment_add_button_icon).setImageDrawable(
            drawable
        )
    }
}

/*
 * A ConstraintLayout that inflates the confirm layout into itself and shows a text and an icon.
 * Both can come from XML attributes at construction or be set later through setText and setIcon.
 */
package com.ibm.health.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.readAttributes

class HuiConfirm @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up on every access instead of cached. This only works because the inflated layout
     * contains these ids.
     */
    internal val textView: TextView get() = findViewById(R.id.ega_confirm_text)
    internal val iconImageView: ImageView get() = findViewById(R.id.ega_confirm_icon)

    init {
        // Must run before the attributes are read, because setText and setIcon reach into the
        // inflated child views.
        inflate(context, R.layout.ega_common_component_confirm, this)
        attrs?.readAttributes(R.styleable.HuiConfirm, context) {
            // Text from XML is turned into spanned text before display. Absent attributes leave
            // the layout's defaults in place.
            it.getString(R.styleable.HuiConfirm_ega_text)?.let {
                setText(it.getSpanned())
            }
            it.getDrawable(R.styleable.HuiConfirm_ega_icon)?.let {
                setIcon(it)
            }
        }
    }

    fun setText(text: CharSequence?) {
        textView.text = text
    }

    fun setIcon(drawable: Drawable?) {
        iconImageView.setImageDrawable(drawable)
    }
}

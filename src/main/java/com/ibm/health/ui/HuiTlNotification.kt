/*
 * Timeline notification banner that inflates a fixed layout with a message text and a dismiss
 * button. The text property has no own storage and reads and writes the TextView directly. A
 * caller-supplied lambda handles dismiss taps, and passing null removes the handler.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Timeline Notification
 */
class HuiTlNotification @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Text
     */
    var text: String
        set(value) {
            // No field is stored; the TextView is the only source of the value, so the getter
            // always reflects what is displayed.
            findViewById<TextView>(R.id.ega_component_tl_notification_text).text = value
        }
        get() = findViewById<TextView>(R.id.ega_component_tl_notification_text).text.toString()

    init {
        // The layout has to be inflated before the text assignment below, since the setter looks
        // the TextView up by id.
        inflate(context, R.layout.ega_common_component_tl_notification, this)
        val styledAttributes = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.HuiTlNotification,
            0, 0
        )
        // A missing text attribute shows an empty string rather than leaving the layout's own
        // text.
        text = styledAttributes.getString(R.styleable.HuiTlNotification_ega_text) ?: ""
        styledAttributes.recycle()
    }

    /**
     * Action the event when the dismiss button is tapped
     *
     * @param lambda  Action to perform onDismissClicked
     */
    fun setOnDismissClickedListener(lambda: (() -> Unit)?) {
        // A non-null lambda replaces any earlier handler; null falls through to remove the
        // button's listener.
        lambda?.let {
            findViewById<ImageButton>(R.id.ega_component_tl_notification_button).setOnClickListener {
                lambda()
            }
        } ?: run {
            findViewById<ImageButton>(R.id.ega_component_tl_notification_button).setOnClickListener(null)
        }
    }


}

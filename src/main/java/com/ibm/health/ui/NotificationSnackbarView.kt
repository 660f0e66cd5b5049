/*
 * Custom content view for a Material snackbar. It inflates a layout with a root, an icon and a
 * text view into this constraint layout, and its setters look up each child by id on every call.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.ContentViewCallback

class NotificationSnackbarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ContentViewCallback {

    init {
        View.inflate(context, R.layout.ega_hui_notification_snackbar_view, this)
        // With this off, children may draw into the padding area instead of being cut off at it.
        clipToPadding = false
    }

    /**
     * The snackbar calls these when showing and hiding; the content adds no animation of its own.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
    }

    override fun animateContentOut(delay: Int, duration: Int) {
    }

    /**
     * Takes a drawable resource id and applies it to the inner root view, not to this layout.
     */
    fun setBackground(backgroundResource: Int) {
        findViewById<LinearLayout>(R.id.ega_snackbar_root_view).setBackgroundResource(backgroundResource)
    }

    fun setIcon(iconResource: Int) {
        findViewById<ImageView>(R.id.ega_snackbar_icon).setImageResource(iconResource)
    }

    fun setText(message: String) {
        findViewById<AppCompatTextView>(R.id.ega_snackbar_text).text = message
    }
}

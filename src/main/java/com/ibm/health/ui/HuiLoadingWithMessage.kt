/*
 * Shows a tinted Lottie loading animation with a title and a subtitle. Init inflates the layout,
 * reads the optional ega_title and ega_subtitle attributes, converts each through getSpanned and
 * passes the result to setTitle or setSubTitle. Callers can later replace either text with any
 * CharSequence.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.ui.util.getSpanned
import com.ibm.health.ui.util.readAttributes
import com.ibm.health.ui.util.setViewColor

internal class HuiLoadingWithMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Looked up on every access rather than cached.
     */
    internal val titleTextView: TextView
        get() = findViewById(R.id.ega_progress_with_message_title)
    internal val subTitleTextView: TextView
        get() = findViewById(R.id.ega_progress_with_message_subtitle)

    init {
        inflate(context, R.layout.ega_common_component_loading_message, this)

        attrs?.apply {
            readAttributes(
                R.styleable.HuiLoadingWithMessage,
                context
            ) {
                // Absent attributes leave the layout's default text, and recycle comes after both
                // reads.
                getString(R.styleable.HuiLoadingWithMessage_ega_title)?.apply {
                    setTitle(getSpanned())
                }
                getString(R.styleable.HuiLoadingWithMessage_ega_subtitle)?.apply {
                    setSubTitle(getSpanned())
                }
                recycle()
            }
        }

        // Tinting runs even when attrs is null.
        tintAnimation()
    }

    private fun tintAnimation() {
        context?.let { context ->
            findViewById<LottieAnimationView>(R.id.ega_loading_with_message_animation).setViewColor(
                context,
                KeyPath("**"),
                R.color.ega_hui_brandAccent70
            )
        }
    }

    fun setTitle(text: CharSequence?) {
        titleTextView.text = text
    }

    fun setSubTitle(text: CharSequence?) {
        subTitleTextView.text = text
    }
}

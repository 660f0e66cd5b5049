/*
 * Shows a Lottie loading animation with an optional caption. Init inflates the layout, reads the
 * HuiLoadingView attributes for the caption's text and visibility, and then tints the animation
 * whether or not attributes were supplied. The visibility helpers all convert booleans through the
 * same toVisibility mapping, so isLoadingTextVisible agrees with showLoadingText and
 * hideLoadingText.
 */
package com.ibm.health.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.ui.util.setViewColor
import com.ibm.health.ui.util.toVisibility

class HuiLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The getter reads the TextView, so it returns the view's current text rather than the stored
     * field.
     */
    var text: String = ""
        get() = findViewById<TextView>(R.id.ega_loading_text).text.toString()
        set(value) {
            field = value
            findViewById<TextView>(R.id.ega_loading_text).setText(value)
        }

    init {
        inflate(context, R.layout.ega_common_loading_view, this)
        setupAttributes(attrs)
    }


    private fun applyTextAttribute(attrs: TypedArray) {
        attrs.apply {
            // An absent attribute leaves the inflated layout's text unchanged.
            getString(R.styleable.HuiLoadingView_ega_text)?.let { text = it }
        }
    }

    private fun applyTextVisibility(attrs: TypedArray) {
        attrs.apply {
            // The caption is shown by default when the attribute is absent.
            getBoolean(R.styleable.HuiLoadingView_ega_text_visibility, true)?.apply {
                if (this) {
                    showLoadingText()
                } else {
                    hideLoadingText()
                }
            }
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // Views built in code have null attrs, so attribute reading is skipped but tinting still
        // runs.
        attrs?.apply {
            context.obtainStyledAttributes(this, R.styleable.HuiLoadingView, 0, 0)
                .apply {
                    applyTextAttribute(this)
                    applyTextVisibility(this)
                }
                .recycle()
        }
        tintAnimation()
    }

    fun isLoadingTextVisible(): Boolean {
        return findViewById<TextView>(R.id.ega_loading_text).visibility == true.toVisibility()
    }

    fun hideLoadingText() {
        findViewById<TextView>(R.id.ega_loading_text).visibility = false.toVisibility()
    }

    fun showLoadingText() {
        findViewById<TextView>(R.id.ega_loading_text).visibility = true.toVisibility()
    }

    private fun tintAnimation() {
        // The key path "**" matches every content node in the Lottie composition, so setViewColor
        // is given the whole animation together with the ega_hui_brandAccent70 color resource.
        context?.let { context ->
            findViewById<LottieAnimationView>(R.id.ega_loading_animation).setViewColor(
                context,
                KeyPath("**"),
                R.color.ega_hui_brandAccent70
            )
        }
    }
}

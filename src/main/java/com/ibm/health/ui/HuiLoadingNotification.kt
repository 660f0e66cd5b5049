/*
 * Shows a notification bar with a message, a spinning icon and a progress strip whose width can be
 * animated. Init takes the text from the HuiTlNotification styleable and starts the spinner, which
 * repeats endlessly and is not stopped anywhere here. showProgress sizes the strip relative to the
 * parent's current width, so it needs the view attached and already laid out.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ibm.health.ui.animations.ResizeAnimation
import kotlin.math.roundToLong

class HuiLoadingNotification @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var text: String?
        get() = findViewById<TextView>(R.id.ega_component_loading_notification_text).text.toString()
        set(value) {
            findViewById<TextView>(R.id.ega_component_loading_notification_text).setText(value)
        }

    companion object {
        /**
         * The spinner sweeps one full turn from 0 to 360 degrees, and 0.5 relative to self puts
         * the pivot at the icon's center. 600 ms is the length of both one turn and the progress
         * animation.
         */
        const val DEFAULT_FROM_ROTATION_DEGREES = 0.0f
        const val DEFAULT_TO_ROTATION_DEGREES = 360.0f
        const val DEFAULT_ROTATION_VALUE = 0.5f
        const val DEFAULT_ANIMATION_DURATION = 600
    }

    init {
        inflate(context, R.layout.ega_common_component_loading_notification, this)
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.HuiTlNotification, 0, 0)
        // A missing attribute becomes empty text.
        text = attributes.getString(R.styleable.HuiTlNotification_ega_text) ?: ""
        attributes.recycle()

        startSpinner()
    }

    private fun startSpinner() {
        RotateAnimation(
            DEFAULT_FROM_ROTATION_DEGREES,
            DEFAULT_TO_ROTATION_DEGREES,
            RotateAnimation.RELATIVE_TO_SELF, DEFAULT_ROTATION_VALUE,
            RotateAnimation.RELATIVE_TO_SELF, DEFAULT_ROTATION_VALUE
        ).apply {
            interpolator = LinearInterpolator()
            duration = DEFAULT_ANIMATION_DURATION.toLong()
            // Linear speed with infinite repeat makes consecutive turns join with no easing.
            repeatCount = Animation.INFINITE
            findViewById<ImageView>(R.id.ega_component_loading_notification_imageView).startAnimation(this)
        }
    }

    fun showProgress(progress: Double) {
        findViewById<LinearLayout>(R.id.ega_component_loading_notification_progress).apply {
            // progress is a fraction of the parent's width, so a 1080 px parent and 0.25 give a
            // target of 270 px. The cast throws if the parent is not a View.
            val width = ((this@HuiLoadingNotification.parent as View).width * progress).roundToLong()
            val resizeAnimation = ResizeAnimation(this, width)
            resizeAnimation.interpolator = AccelerateInterpolator()
            resizeAnimation.duration = DEFAULT_ANIMATION_DURATION.toLong()
            animation = resizeAnimation
            startAnimation(resizeAnimation)
        }
    }
}

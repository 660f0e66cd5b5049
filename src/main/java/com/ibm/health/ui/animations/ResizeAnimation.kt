package com.ibm.health.ui.animations

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * This animation resizes a view to a new width value. It directly changes the width of the
 * view and requests a new layout pass for the object.
 * @param targetWidth the new width value to apply to the view
 * @param view the view to be resized
 * @property initialWidth the width of [view] before the animation begins
 */
class ResizeAnimation(internal var view: View, internal val targetWidth: Long) : Animation() {

    /**
     * Read once at construction, so the view should already be laid out; an unmeasured view starts
     * from width 0.
     */
    private val initialWidth: Int = view.width

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Linear step from start to target, e.g. 100 to 300 at time 0.5 gives 200.
        view.layoutParams.width = (initialWidth + (targetWidth - initialWidth) * interpolatedTime).toInt()
        view.requestLayout()
    }

    /**
     * Tells the animation framework that this animation changes the view's bounds.
     */
    override fun willChangeBounds(): Boolean {
        return true
    }
}

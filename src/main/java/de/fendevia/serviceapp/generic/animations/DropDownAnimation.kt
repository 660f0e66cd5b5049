package de.fendevia.serviceapp.generic.animations

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Drops [view] down from height 0 to [targetHeight] ([down] true) or folds it up from
 * [targetHeight] to 0 ([down] false), by changing its layout height.
 */
class DropDownAnimation(private val view: View, private val targetHeight: Int, private val down: Boolean) : Animation() {

    init {
        duration = 250
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val fraction = if (down) interpolatedTime else 1f - interpolatedTime
        view.layoutParams.height = (targetHeight * fraction).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean = true
}

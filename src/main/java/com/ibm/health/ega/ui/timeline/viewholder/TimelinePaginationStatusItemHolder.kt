/*
 * Shows the pagination loading indicator. The Lottie view is looked up once and every layer
 * matched by the "**" key path is tinted ega_hui_infoLight. Each bind restarts the animation.
 */
package com.ibm.health.ega.ui.timeline.viewholder

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.model.KeyPath
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ui.util.setViewColor

class TimelinePaginationStatusItemHolder(itemView: View) : BaseTimelineViewHolder(itemView) {
    private val animationView = itemView
        .findViewById<LottieAnimationView>(R.id.ega_timeline_loading_animation).apply {
            setViewColor(context, KeyPath("**"), R.color.ega_hui_infoLight)
        }

    override fun updateView(
        item: TimelinePresentation,
        isFirstInCurrentDay: Boolean,
        payloads: List<Any>
    ) {
        // The item is ignored, so binding only replays the animation.
        animationView.playAnimation()
    }
}

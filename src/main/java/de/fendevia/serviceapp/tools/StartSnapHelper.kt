/*
 * Changes LinearSnapHelper so that after a fling or drag a horizontal list settles with one
 * child's start edge on the list's padded start. findSnapView chooses that child, and
 * calculateDistanceToFinalSnap gives the scroll that aligns it.
 */
package de.fendevia.serviceapp.tools

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a horizontal list so that the item nearest to the start edge lines up with that edge.
 */
class StartSnapHelper : LinearSnapHelper() {

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        // The decorated start includes item decorations. A child at 120 px with 16 px start
        // padding needs a scroll of 104 px, and a child partly off the start gives a negative
        // distance. Layouts that cannot scroll horizontally get 0.
        val distance = if (layoutManager.canScrollHorizontally()) helper.getDecoratedStart(targetView) - helper.startAfterPadding else 0
        return intArrayOf(distance, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (!layoutManager.canScrollHorizontally()) return null
        val helper = OrientationHelper.createHorizontalHelper(layoutManager)
        var closest: View? = null
        var closestDistance = Int.MAX_VALUE
        for (i in 0 until layoutManager.childCount) {
            val child = layoutManager.getChildAt(i) ?: continue
            val distance = Math.abs(helper.getDecoratedStart(child) - helper.startAfterPadding)
            if (distance < closestDistance) {
                closestDistance = distance
                closest = child
            }
        }
        return closest
    }
}

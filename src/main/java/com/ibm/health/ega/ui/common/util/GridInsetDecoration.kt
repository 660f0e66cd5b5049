/*
 * Adds spacing between grid cells by giving each item a left and a top inset, and never a right or
 * bottom one.
 */
package com.ibm.health.ega.ui.common.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridInsetDecoration(
    private val horizontalSpaceInPx: Int,
    private val verticalSpaceInPx: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val itemCount = layoutParams.viewLayoutPosition
        // Views with no layout position get no offsets.
        if (itemCount == RecyclerView.NO_POSITION) {
            outRect.setEmpty()
            return
        }

        with(outRect) {
            // Only the first column gets no left inset. In a two-span grid, the item at position 2
            // with span index 0 gets left 0.
            left = if (layoutParams.spanIndex != 0) horizontalSpaceInPx else 0
            // Top is 0 when the span index equals the layout position: position 0 at span 0 and
            // position 1 at span 1 both get top 0, and position 2 at span 0 gets the vertical
            // space.
            top = if (layoutParams.spanIndex != itemCount) verticalSpaceInPx else 0
            right = 0
            bottom = 0
        }
    }
}

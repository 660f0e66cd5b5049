/*
 * Sets only left and top grid gaps: items outside span 0 get a left gap, and items whose span
 * index differs from their layout position get a top gap.
 */
package com.ibm.health.ui.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridInsetDecoration(private val horizontalSpaceInPx: Int, private val verticalSpaceInPx: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {

        // The cast requires a GridLayoutManager; any other layout manager's params make it throw
        // here.
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams

        val position = layoutParams.viewLayoutPosition
        if (position == RecyclerView.NO_POSITION) {
            outRect.setEmpty()
            return
        }

        val spanIndex = layoutParams.spanIndex

        // Horizontal spacing, omit for the first column
        outRect.left = when (spanIndex) {
            0 -> 0
            else -> horizontalSpaceInPx
        }

        // Vertical spacing, omit top edge
        outRect.top = when (spanIndex) {
            // With 3 spans, position 2 in span 2 gets a top of 0, while position 5 in span 2 gets
            // verticalSpaceInPx.
            position -> 0
            else -> verticalSpaceInPx
        }


        // Not using right and bottom
        outRect.right = 0
        outRect.bottom = 0
    }


}

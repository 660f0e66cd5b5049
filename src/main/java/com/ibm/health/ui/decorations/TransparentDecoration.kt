/*
 * Gives each item the same left, right and top spacing, and bottom spacing only to the last item,
 * so neighbouring items share one gap instead of two.
 */
package com.ibm.health.ui.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TransparentDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    private fun applyOffsets(outRect: Rect, position: Int, itemCount: Int) {
        val lastItem = itemCount - 1
        outRect.left = spacing
        outRect.right = spacing
        outRect.top = spacing
        // With itemCount 5, only position 4 gets bottom spacing.
        outRect.bottom = if (position != lastItem) 0 else spacing
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        applyOffsets(
            outRect = outRect,
            position = parent.getChildViewHolder(view).adapterPosition,
            itemCount = state.itemCount
        )
    }
}

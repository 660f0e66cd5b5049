package com.ibm.health.ui.decorations

import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds the dimension [bottomOffset] below the last item, so it can scroll clear of a fade-out or a
 * button at the bottom.
 */
class BottomOffsetDecoration(@DimenRes private val bottomOffset: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.bottom = parent.resources.getDimensionPixelSize(bottomOffset)
        } else {
            super.getItemOffsets(outRect, view, parent, state)
        }
    }
}

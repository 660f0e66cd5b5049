package com.ibm.health.ui.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.ibm.health.ui.R

/**
 * [EgaDividerItemDecoration] is used to display divider lines between Recyclerview items.
 * User can pass the variable number of viewTypes to the constructor. The item view's layoutParams
 * are taken into account when the divider line is drawn.
 */

class EgaDividerItemDecoration(val context: Context, val orientation: Int, vararg itemViewType: Int) :
    DividerItemDecoration(context, orientation) {

    /** Specifies the types of views that need a divider line. */
    private val dividerViewTypes = itemViewType
    /**
     * Assigned only in init, and only when the line drawable resource loads.
     */
    private var divider: Drawable? = null

    init {
        // The base class gets an empty ShapeDrawable so its own drawing paints no visible line.
        // Lines come only from onDrawOver, for the chosen view types.
        ContextCompat.getDrawable(context, R.drawable.ega_common_line_divider)?.let {
            setDrawable(ShapeDrawable())
            divider = it
        }
    }

    /**
     * Drawing in onDrawOver puts the line on top of the item content instead of under it.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight
        val childCount = parent.adapter?.itemCount ?: 0

        if (childCount <= 0) return

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val parentId = parent.getChildAdapterPosition(child)

            // An item gets a line only if it has an adapter position and its view type was passed
            // to the constructor. Items with NO_POSITION get no line.
            val showDividerMark = parentId != RecyclerView.NO_POSITION &&
                    parent.adapter?.getItemViewType(parentId)
                        ?.let { hostViewType -> hostViewType in dividerViewTypes } == true

            if ( showDividerMark ) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The line starts below the item's bottom margin and is as tall as the drawable's
                // intrinsic height. With bottom 200, bottomMargin 8 and height 2, it spans 208 to
                // 210.
                val dividerTop = child.bottom + params.bottomMargin
                val dividerBottom = dividerTop + divider!!.intrinsicHeight
                divider!!.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
                divider!!.draw(canvas)
            }
        }
    }
}

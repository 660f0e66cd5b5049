/*
 * A full-width line view inset by margins and drawn by ega_common_inline_divider. Its margins come
 * from dimension resources that are turned into pixels once, at construction.
 */
package com.ibm.health.ui.separator

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.ibm.health.ui.R

/**
 * A horizontal line with padding.
 */
class EgaInlineDivider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        background = ContextCompat.getDrawable(context, R.drawable.ega_common_inline_divider)
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            context.resources.apply {
                // The order is left, top, right, bottom. Top and bottom both use ega_grid_half,
                // while EgaHuiInlineDivider uses ega_grid_one_half on top.
                setMargins(
                    getDimensionPixelSize(R.dimen.ega_grid_three),
                    getDimensionPixelSize(R.dimen.ega_grid_half),
                    getDimensionPixelSize(R.dimen.ega_grid_three),
                    getDimensionPixelSize(R.dimen.ega_grid_half)
                )
            }
        }
    }
}

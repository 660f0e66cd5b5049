/*
 * A full-width line view inset by margins. A background drawable draws the line, and the margins
 * come from dimension resources that are turned into pixels once, when the view is built.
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
class EgaHuiInlineDivider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        background = ContextCompat.getDrawable(context, R.drawable.ega_hui_common_inline_divider)
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            context.resources.apply {
                // Margins go in the order left, top, right, bottom. Both sides use ega_grid_three,
                // but the top uses ega_grid_one_half and the bottom uses ega_grid_half, so the
                // space above and below can differ.
                setMargins(
                    getDimensionPixelSize(R.dimen.ega_grid_three),
                    getDimensionPixelSize(R.dimen.ega_grid_one_half),
                    getDimensionPixelSize(R.dimen.ega_grid_three),
                    getDimensionPixelSize(R.dimen.ega_grid_half)
                )
            }
        }
    }
}

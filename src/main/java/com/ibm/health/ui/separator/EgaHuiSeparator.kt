/*
 * A full-width line view without margins that draws only ega_hui_common_separator as its
 * background. With no children, its height under WRAP_CONTENT follows that drawable's minimum
 * height.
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
 * An entire horizontal line without any padding.
 */
class EgaHuiSeparator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        background = ContextCompat.getDrawable(context, R.drawable.ega_hui_common_separator)
        // These params are replaced if a parent adds the view with its own.
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }
}

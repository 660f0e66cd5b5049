/*
 * A full-width horizontal line view with no margins. It has no children, so under WRAP_CONTENT its
 * height follows the minimum height of its background drawable.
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
 * A horizontal line without any padding.
 */
class EgaDivider @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        background = ContextCompat.getDrawable(context, R.drawable.ega_common_line_divider)
        // A parent that adds this view with its own layout params, as XML inflation does, replaces
        // these.
        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }
}

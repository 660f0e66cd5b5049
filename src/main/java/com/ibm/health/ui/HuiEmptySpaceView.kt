/*
 * A full-width spacer that inflates a single gap view, whose height callers set from a dimension
 * resource and whose background they set from a color resource.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class HuiEmptySpaceView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	init {
		inflate(context, R.layout.ega_common_view_empty_space, this)
		layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
	}

	fun setGap(dimensionRes: Int) {
		val gap = findViewById<View>(R.id.empty_space_gap)
		gap.layoutParams.apply {
			height = resources.getDimensionPixelSize(dimensionRes)
		}
		// Changing the height in place does not remeasure the view, so requestLayout is needed for
		// the new gap to show.
		gap.requestLayout()
	}

	fun setGapColor(@ColorRes resId: Int) =
		findViewById<View>(R.id.empty_space_gap).setBackgroundColor(
			ContextCompat.getColor(context, resId)
		)
}

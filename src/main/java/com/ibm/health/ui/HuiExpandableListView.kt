/*
 * An expandable list in which expanding a group collapses the group expanded before it. The list
 * also sizes itself to its full content height.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ExpandableListView

class HuiExpandableListView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : ExpandableListView(context, attrs) {

	private companion object {
		private fun onGroupExpanded(view: HuiExpandableListView, groupPosition: Int) {
			// With group 2 open, expanding group 5 collapses 2 and records 5. A value of -1 means
			// no group is recorded.
			if (view.expandedGroup != -1 && view.expandedGroup != groupPosition) {
				view.collapseGroup(view.expandedGroup)
			}
			view.expandedGroup = groupPosition
		}
	}

	private var expandedGroup = -1

	init {
		setOnGroupExpandListener { groupPosition -> onGroupExpanded(this, groupPosition) }
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		// AT_MOST with a very large size measures every row, and the result is written back as the
		// layout height so the list does not scroll internally.
		val heightSpec = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
		super.onMeasure(widthMeasureSpec, heightSpec)
		layoutParams.height = measuredHeight
	}
}

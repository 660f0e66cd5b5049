/*
 * Single-choice version of the selectable list: it tracks one selectedPosition, with -1 meaning
 * none, and clicking the selected row again clears it unless setNoClearSelection was called.
 */
package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet

/**
 * HuiSingleSelectableList
 *
 * List of single-select items
 */
class HuiSingleSelectableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HuiSelectableList(context, attrs, defStyleAttr) {
    /**
     * Selected position
     */
    var selectedPosition: Int = -1
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    /**
     * While false, a second click on the selected row deselects it.
     */
    private var keepSelection = false

    override fun clearSelection() {
        selectedPosition = -1
    }

    override fun isSelected(position: Int): Boolean {
        return selectedPosition == position
    }

    override fun onItemSelected(position: Int) {
        // With selectedPosition 2, clicking row 2 gives -1 and clicking row 4 gives 4; after
        // setNoClearSelection, clicking row 2 keeps 2.
        if (selectedPosition == position && !keepSelection) {
            clearSelection()
        } else {
            selectedPosition = position
        }

        adapter?.notifyDataSetChanged()
        // The listener runs after the selection has been updated, so it can read the new
        // selectedPosition.
        super.onItemSelected(position)
    }

    fun setNoClearSelection() {
        keepSelection = true
    }
}

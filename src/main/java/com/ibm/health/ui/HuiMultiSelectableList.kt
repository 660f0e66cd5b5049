package com.ibm.health.ui

import android.content.Context
import android.util.AttributeSet

/**
 * Defines a selectable list view that allows to select multiple items
 */
class HuiMultiSelectableList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HuiSelectableList(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Holds a list of selected index positions
     */
    var selectedPositions: List<Int> = listOf()
        set(value) {
            field = value
            // Every assignment, including clearSelection, redraws all rows so their selected state
            // follows this list.
            adapter?.notifyDataSetChanged()
        }

    /**
     * Clears all selections
     */
    override fun clearSelection() {
        selectedPositions = listOf()
    }

    /**
     * Determines if the item at this position has been selected
     *
     * @param position index of the item in the list
     * @return bool indicating if the item has been selected
     */
    override fun isSelected(position: Int): Boolean {
        return selectedPositions.contains(position)
    }

    /**
     * Called whenever an item in the list gets selected/unselected
     *
     * Toggles the selection state of the item at this position
     *
     * @param position index of the item in the list
     */
    override fun onItemSelected(position: Int) {
        // Toggle: a position is added only when absent, so the list never holds duplicates.
        // Assigning goes through the setter, which refreshes the adapter.
        selectedPositions = if (selectedPositions.contains(position)) {
            selectedPositions.minus(position)
        } else {
            selectedPositions.plus(position)
        }
        adapter?.notifyDataSetChanged()
    }

}

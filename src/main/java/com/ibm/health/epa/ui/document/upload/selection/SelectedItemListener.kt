/*
 * Callback for the destination that receives the item picked in a selection list.
 */
package com.ibm.health.epa.ui.document.upload.selection

interface SelectedItemListener {
    fun onNewItemSelected(selectionType: SelectionBottomSheet.Companion.SelectionType?, selectedItem: String)
}

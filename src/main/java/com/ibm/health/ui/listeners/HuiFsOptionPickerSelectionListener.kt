package com.ibm.health.ui.listeners

/**
 * Told when the selected option of an option picker changes.
 */
interface HuiFsOptionPickerSelectionListener {

    /**
     * @param position the selected position, or null when nothing is selected.
     */
    fun onSelectionChanged(position: Int?)
}

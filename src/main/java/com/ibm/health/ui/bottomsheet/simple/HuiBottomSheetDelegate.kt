package com.ibm.health.ui.bottomsheet.simple

interface HuiBottomSheetDelegate {

    /**
     * Indicates whether an alert dialog should be displayed before closing the bottom sheet
     */
    fun shouldShowConfirmationAlertBeforeCancelling(): Boolean {
        // The defaults differ: cancelling asks for confirmation unless overridden, whereas a back
        // press closes the sheet without an alert.
        return true
    }

    /**
     * Indicates whether an alert dialog should be displayed before closing the bottom sheet
     */
    fun shouldShowConfirmationAlertBeforeBackPress(): Boolean {
        return false
    }

    /**
     * Called by the bottom sheet library once the main ActionButton has been clicked
     *
     * @return true if the bottom sheet should be dismissed, false otherwise
     */
    fun onActionButtonClicked(): Boolean
}

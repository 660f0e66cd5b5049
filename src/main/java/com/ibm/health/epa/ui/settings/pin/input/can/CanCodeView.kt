package com.ibm.health.epa.ui.settings.pin.input.can

import com.ibm.health.epa.ui.common.DefaultEpaCommonLinksView

/**
 * Implemented by CanCodeFragment; CanCodePresenter drives it through these calls while bound.
 */
interface CanCodeView : DefaultEpaCommonLinksView {
    /**
     * Send the CAN code to the handler
     * @param can
     */
    fun sendCanCode(can: String)

    /**
     * Display an info dialog
     */
    fun showInfoDialog()

    /**
     * Marks the continue button clickable or not
     * @param enabled
     */
    fun setContinueButtonEnabled(enabled: Boolean)

    /**
     * @return true if the CAN is correct
     */
    fun isCanValid(): Boolean
}

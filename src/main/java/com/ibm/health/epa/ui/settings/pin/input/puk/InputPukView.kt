/*
 * Contract the PUK presenter works through: it reads input validity and the navigation arguments,
 * and it toggles the continue button and the attempts warning.
 */
package com.ibm.health.epa.ui.settings.pin.input.puk

import com.ibm.health.epa.ui.common.DefaultEpaCommonLinksView
import com.ibm.health.ui.dialog.DialogView

internal interface InputPukView : DialogView, DefaultEpaCommonLinksView {
    fun enableActionButton(isEnabled: Boolean)
    fun isPukValid(): Boolean
    fun getAvailableAttempts(): Int
    fun isErrorState(): Boolean
    fun showWarningView(availableAttempts: Int)
}

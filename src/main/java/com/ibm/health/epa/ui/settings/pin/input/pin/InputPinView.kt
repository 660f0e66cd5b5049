/*
 * Contract the presenter uses to read PIN validity and navigation values from the screen and to
 * update its button and warning.
 */
package com.ibm.health.epa.ui.settings.pin.input.pin

import com.ibm.health.epa.ui.common.DefaultEpaCommonLinksView
import com.ibm.health.ui.dialog.DialogView

interface InputPinView : DialogView, DefaultEpaCommonLinksView {
    fun isPinValid(): Boolean
    fun enableActionButton(isEnabled: Boolean)

    fun getAvailableAttempts(): Int

    fun isErrorState(): Boolean

    fun showWarningView(availableAttempts: Int)
}

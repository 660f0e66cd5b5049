/*
 * View contract through which the presenter starts PIN processing or closes the screen.
 */
package com.ibm.health.epa.ui.settings.pin.input

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.DialogView

interface InputCodesView : BaseEvents, DialogView {
    fun showPinProcessing(canCode: String, pinCode: String, newPinCode: String, pukCode: String)
    fun close()
}

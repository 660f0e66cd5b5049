/*
 * Contract the presenter drives. It covers reading the PINs and their validity, toggling the
 * button, flagging a mismatch and handing off the PIN.
 */
package com.ibm.health.epa.ui.settings.pin.input.newpin

import com.ibm.health.epa.ui.common.DefaultEpaCommonLinksView
import com.ibm.health.ui.dialog.DialogView

internal interface InputNewPinView : DialogView, DefaultEpaCommonLinksView {

    fun enableActionButton(isEnabled: Boolean)

    fun isNewPinConfValid(): Boolean

    fun isNewPinValid(): Boolean

    fun pinsNotTheSameError()

    fun sendNewPinCode(newPin: String?)

    val newPin: String?

    val newPinConfirmation: String?
}

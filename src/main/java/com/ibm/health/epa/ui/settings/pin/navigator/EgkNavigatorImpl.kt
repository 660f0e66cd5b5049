/*
 * Carries out the eGK navigation in two ways: whole screens start as activities from the held
 * Activity, while input steps and the NFC sheet are pushed onto the Navigator stack. The CAN and
 * PUK steps clear the stack first. The PIN and new-PIN steps keep the stack and unwind it only
 * when retrying after an error. showChangePinScreen also sets a global flag on
 * EpaAuthenticationHandler, which PinProcessingActivity later reads for its header title and
 * timeout check.
 */
package com.ibm.health.epa.ui.settings.pin.navigator

import android.app.Activity
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.common.navigation.android.startActivityForResult
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.settings.pin.ChangePinActivityNav
import com.ibm.health.epa.ui.settings.pin.error.EgkErrorActivityNav
import com.ibm.health.epa.ui.settings.pin.error.EgkErrorPresentation
import com.ibm.health.epa.ui.settings.pin.fail.PukBlockedActivityNav
import com.ibm.health.epa.ui.settings.pin.input.InputCodesActivityNav
import com.ibm.health.epa.ui.settings.pin.input.can.CanCodeFragmentNav
import com.ibm.health.epa.ui.settings.pin.input.newpin.InputNewPinFragment
import com.ibm.health.epa.ui.settings.pin.input.newpin.InputNewPinFragmentNav
import com.ibm.health.epa.ui.settings.pin.input.pin.InputPinFragmentNav
import com.ibm.health.epa.ui.settings.pin.input.puk.InputPukFragmentNav
import com.ibm.health.epa.ui.settings.pin.processing.nfcconnection.NFCConnectionBottomSheet
import com.ibm.health.epa.ui.settings.pin.success.ChangePinSuccessActivityNav
import kotlinx.coroutines.flow.StateFlow

class EgkNavigatorImpl(
    private val activity: Activity,
    private val navigator: Navigator
) : EgkNavigator {

    override fun showChangePin() {
        startActivity(activity, ChangePinActivityNav())
    }

    override fun showChangePinScreen() {
        // The flag is set before starting so that every later screen in this flow already sees the
        // PIN-change mode.
        EpaAuthenticationHandler.instance.isPinChangeFlow = true
        startActivity(activity, InputCodesActivityNav())
    }

    override fun showInputCanFragment() {
        // Empties the stack so that the CAN screen ends up alone on it.
        navigator.popAll()
        navigator.push(CanCodeFragmentNav())
    }

    override fun showInputPinFragment(availableAttempts: Int, isErrorState: Boolean) {
        if (isErrorState) {
            // On a retry, unwinds the stack down to the InputNewPinFragment before a fresh PIN
            // step is pushed; with no error the step is simply stacked on top.
            navigator.popUntil(true) { it is InputNewPinFragment }
        }
        navigator.push(InputPinFragmentNav(availableAttempts, isErrorState))
    }

    override fun showInputPukFragment(availableAttempts: Int, isErrorState: Boolean) {
        navigator.popAll()
        navigator.push(InputPukFragmentNav(availableAttempts, isErrorState))
    }

    override fun showInputNewPinFragment(isErrorState: Boolean) {
        if (isErrorState) {
            // Uses the same unwind target as showInputPinFragment, so a retried new-PIN entry
            // replaces the earlier one.
            navigator.popUntil(true) { it is InputNewPinFragment }
        }
        navigator.push(InputNewPinFragmentNav())
    }

    override fun showPinSuccess() {
        startActivity(activity, ChangePinSuccessActivityNav())
    }

    override fun showEgkError(isLoginError: Boolean, errorPresentation: EgkErrorPresentation, requestCode: Int?) {
        // Without a request code the error screen returns nothing; with one, the caller gets its
        // result under that code.
        if (requestCode == null) {
            startActivity(activity, EgkErrorActivityNav(isLoginError, errorPresentation))
        } else {
            startActivityForResult(activity, EgkErrorActivityNav(isLoginError, errorPresentation), requestCode)
        }
    }

    override fun showPukBlocked() {
        startActivity(activity, PukBlockedActivityNav())
    }

    override fun showNFCConnectionPopup(isCancelable: StateFlow<Boolean>): (String, Int) -> Unit {
        val sheet = NFCConnectionBottomSheet(isCancelable)
        // The callback is read from the sheet before pushing and then returned, so the caller can
        // report status text and a number to it.
        val statusCallback = sheet.statusCallback
        navigator.push(sheet)
        return statusCallback
    }

}

/*
 * Collects the CAN, PIN, PUK and new PIN step by step. Each callback stores its code and asks the
 * navigator for the next input fragment. Once a new PIN is given, it asks the view to start
 * processing with all four codes. Errors from processing lead either to re-entry, to PUK input or
 * to an error screen.
 */
package com.ibm.health.epa.ui.settings.pin.input

import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.login.CancellationAction
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.SessionState
import com.ibm.health.epa.ui.settings.pin.error.EgkErrorPresentation
import com.ibm.health.epa.ui.settings.pin.navigator.EgkNavigator

class InputCodesPresenter(private val navigator: EgkNavigator, private val sessionState: SessionState) : BasePresenter<InputCodesView>() {
    /**
     * Empty string means the code has not been entered in the current sequence.
     */
    private var canCode: String = ""
    private var pinCode: String = ""
    private var pukCode: String = ""
    private var newPinCode: String = ""

    fun canCodeRetrieved(can: String) {
        canCode = can
        // After the CAN, PIN input follows; -1 and false are passed for attempts left and the
        // flag.
        navigator.showInputPinFragment(-1, false)
    }

    fun closeButtonClicked() {
        view?.showDialog(EpaDialogHelper.getShowPinChangeCloseDialog { _ ->
            if (!EpaAuthenticationHandler.getInstance().isPinChangeFlow) {
                EpaAuthenticationHandler.getInstance().cancelAuthentication(CancellationAction.ABORT)
            } else {
                navigator.showChangePin()
                view?.close()
            }
        })
    }

    override fun afterBind(view: InputCodesView) {
    }

    fun inputNewPinCode(pin: String) {
        newPinCode = pin
        // The view may be null while unbound, in which case processing does not start.
        view?.showPinProcessing(canCode, pinCode, newPinCode, pukCode)
    }

    fun inputPinCode(pin: String) {
        pinCode = pin
        // Outside the PIN change flow no new PIN is asked for: processing starts at once with an
        // empty new PIN.
        if (!EpaAuthenticationHandler.getInstance().isPinChangeFlow)
            inputNewPinCode("")
        else
            navigator.showInputNewPinFragment(false)
    }

    fun inputPukCode(puk: String) {
        pukCode = puk
        // After a PUK, a new PIN is always requested, in either flow.
        navigator.showInputNewPinFragment(false)
    }

    fun onCreate() {
        // When not logged in, only re-authentication runs and the stored codes are left as they
        // are.
        if (!sessionState.isLoggedIn)
            EpaAuthenticationHandler.getInstance().reAuthenticate()
        else {
            // The CAN input is skipped only outside the PIN change flow, when the handler says to
            // skip it and not to add it to the back stack; the handler's CAN is then used.
            if (!EpaAuthenticationHandler.getInstance().isPinChangeFlow && EpaAuthenticationHandler.getInstance().shouldSkipCanInput() && !EpaAuthenticationHandler.getInstance().shouldAddCanInputToBackstack())
                canCodeRetrieved(EpaAuthenticationHandler.getInstance().can)
            else {
                navigator.showInputCanFragment()
                canCode = ""
            }
            // Resetting these after canCodeRetrieved keeps the CAN while clearing every other
            // code.
            pinCode = ""
            newPinCode = ""
            pukCode = ""
        }
    }

    fun onEgkErrorResult(errorType: Int, attemptsLeft: Int) {
        // Error types other than 2 and 3 lead to no navigation.
        when (errorType) {
            2 -> {
                navigator.showInputCanFragment()
            }

            3 -> {
                navigator.showInputPinFragment(attemptsLeft, true)
            }
        }
    }

    fun onErrorResult(errorPresentation: EgkErrorPresentation) {
        // True only outside the PIN change flow while no PUK has been entered in this sequence.
        val isFirstAttempt = !EpaAuthenticationHandler.getInstance().isPinChangeFlow && pukCode.isEmpty()
        when (errorPresentation.errorType) {
            2 -> {
                // Types 2 and 3 open the error screen with a request code, so its result returns
                // to onEgkErrorResult.
                navigator.showEgkError(isFirstAttempt, errorPresentation, InputCodesActivity.SHOW_EGK_ERROR_REQUEST_CODE)
            }

            3 -> {
                navigator.showEgkError(isFirstAttempt, errorPresentation, InputCodesActivity.SHOW_EGK_ERROR_REQUEST_CODE)
            }

            7 -> {
                // Type 7 goes straight to PUK input, passing the remaining attempts.
                navigator.showInputPukFragment(errorPresentation.attemptsLeft, false)

            }

            else -> {
                // Other types show the error screen without a request code, so no result is routed
                // back.
                navigator.showEgkError(isFirstAttempt, errorPresentation)
            }
        }
    }

}

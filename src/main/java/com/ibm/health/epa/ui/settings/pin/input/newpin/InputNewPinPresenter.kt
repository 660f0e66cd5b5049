/*
 * Keeps the enabled state of the action button in step with both PIN inputs. On a click it checks
 * the PINs in order: equal, then secure according to the card. It then either sends the PIN, shows
 * the unsafe-PIN dialog, or flags a mismatch. Legal links are loaded only outside the PIN-change
 * flow, and that subscription is disposed on unbind.
 */
package com.ibm.health.epa.ui.settings.pin.input.newpin

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import io.reactivex.rxkotlin.subscribeBy

internal class InputNewPinPresenter(
    private val pinValidator: PinSecureValidator,
    private val legalLinksDelegate: LegalLinksSetterDelegate
) : BasePresenter<InputNewPinView>(), LegalLinksSetterDelegate by legalLinksDelegate {

    /**
     * Cached validity of each input, refreshed from the view in afterBind and updated by the input
     * callbacks.
     */
    private var newPinValid: Boolean = false
    private var confirmPinValid: Boolean = false

    private fun updateActionButton() {
        view?.enableActionButton(newPinValid && confirmPinValid)
    }

    fun onActionButtonClicked() {
        val currentView = view ?: return

        // Equality is checked first, so "1234" against "1235" shows the mismatch error without
        // consulting the card.
        if (arePinsEqual()) {
            if (pinValidator.isPinSecure(currentView.newPin)) {
                view?.sendNewPinCode(currentView.newPin)
            } else {
                currentView.showDialog(EpaDialogHelper.getUnsafePinDialog())
            }
        } else {
            currentView.pinsNotTheSameError()
        }
    }

    fun onNewPinConfirmInputUpdate(isValid: Boolean) {
        // Only an actual change updates the button, so repeated identical reports are ignored.
        if (confirmPinValid != isValid) {
            confirmPinValid = isValid
            updateActionButton()
        }
    }

    fun onNewPinInputUpdate(isValid: Boolean) {
        if (newPinValid != isValid) {
            newPinValid = isValid
            updateActionButton()
        }
    }

    /**
     * ?: binds tighter than ==, so the fallback false replaces only a null confirmation. "1234"
     * and "1234" gives true, while two null PINs compare null with false and give false.
     */
    private fun arePinsEqual(): Boolean = view?.newPin == view?.newPinConfirmation ?: false

    override fun afterBind(view: InputNewPinView) {
        if (!EpaAuthenticationHandler.instance.isPinChangeFlow) {
            setLegalLinks(view)
                .subscribeBy(onError = Lumber::e)
                .disposeOnUnbind()
        }
        newPinValid = view.isNewPinValid()
        confirmPinValid = view.isNewPinConfValid()
        updateActionButton()
    }
}

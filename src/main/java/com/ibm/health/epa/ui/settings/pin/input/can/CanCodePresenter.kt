/*
 * Holds the CAN being entered, seeded from the shared EpaAuthenticationHandler, and turns view
 * events into view updates.
 */
package com.ibm.health.epa.ui.settings.pin.input.can

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import io.reactivex.rxkotlin.subscribeBy

class CanCodePresenter(
    private val legalLinksDelegate: LegalLinksSetterDelegate
) : BasePresenter<CanCodeView>(), LegalLinksSetterDelegate by legalLinksDelegate {

    private var can = EpaAuthenticationHandler.instance.can

    fun onCanUpdated(can: String, isValid: Boolean) {
        this.can = can
        view?.setContinueButtonEnabled(isValid)
    }

    fun onInfoClick() {
        view?.showInfoDialog()
    }

    fun onContinueClick() {
        view?.sendCanCode(can)
    }

    override fun afterBind(view: CanCodeView) {
        with(EpaAuthenticationHandler.instance) {
            if (!isPinChangeFlow) {
                // Legal links load only outside the PIN-change flow. Errors are logged, and the
                // subscription is disposed on unbind.
                disposeOnUnbind(setLegalLinks(view).subscribeBy(Lumber.Companion::e))
            }

            // Outside the PIN-change flow, if the handler allows skipping, the seeded CAN is sent
            // at once without user input.
            if (!isPinChangeFlow && shouldSkipCanInput()) {
                onContinueClick()
            }
            view.setContinueButtonEnabled(view.isCanValid())
            // Reset on every bind, after the skip check has run.
            skipUntilPinNextTime = false
        }
    }
}

/*
 * Drives the PIN input screen. When bound, it loads legal links outside the PIN change flow, sets
 * the action button from the current PIN validity, and shows the attempts warning for an error
 * state with a known count. Afterwards it reacts to validity and info-button events from the view.
 */
package com.ibm.health.epa.ui.settings.pin.input.pin

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.common.ui.EpaDialogHelper
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.ui.links.CommonLinksView

import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy

class InputPinPresenter(
    private val legalLinksDelegate: LegalLinksSetterDelegate
) :
    BasePresenter<InputPinView>(), LegalLinksSetterDelegate {

    /**
     * Holds the last validity pushed to the view, so onInputUpdate can skip redundant button
     * updates.
     */
    private var lastInputValid = false

    override fun afterBind(view: InputPinView) {
        // set legal links, but not in the pin change flow
        if (!EpaAuthenticationHandler.instance.isPinChangeFlow) {
            // Errors are only logged, and the subscription is handed to disposeOnUnbind.
            disposeOnUnbind(setLegalLinks(view).subscribeBy(onError = { Lumber.e(it) }))
        }

        lastInputValid = view.isPinValid()
        view.enableActionButton(lastInputValid)

        // A count of -1 is treated as unknown, so an error state without a count shows no warning.
        if (view.isErrorState() && view.getAvailableAttempts() != -1) {
            view.showWarningView(view.getAvailableAttempts())
        }
    }

    fun infoButtonClicked() {
        view?.showDialog(EpaDialogHelper.getShowPinInfoDialog())
    }

    fun onInputUpdate(isValid: Boolean) {
        // For example, false then true enables the button once, and a repeated true does nothing.
        if (isValid != lastInputValid) {
            lastInputValid = isValid
            view?.enableActionButton(isValid)
        }
    }

    @Deprecated(
        "Use the LegalModule directly or CommonLinksView.setLegalLinks()",
        replaceWith = ReplaceWith("view.setLegalLinks()", "com.ibm.health.contract.setLegalLinks")
    )
    override fun setLegalLinks(view: CommonLinksView): Completable =
        legalLinksDelegate.setLegalLinks(view)
}

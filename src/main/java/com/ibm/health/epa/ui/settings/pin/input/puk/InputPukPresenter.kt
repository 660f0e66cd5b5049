/*
 * Keeps the PUK screen's continue button in step with input validity. On each bind it sets the
 * legal links and decides whether to show the attempts warning.
 */
package com.ibm.health.epa.ui.settings.pin.input.puk

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler

import io.reactivex.rxkotlin.subscribeBy

internal class InputPukPresenter constructor(
    private val legalLinksDelegate: LegalLinksSetterDelegate
) :
    BasePresenter<InputPukView>(),
    LegalLinksSetterDelegate by legalLinksDelegate {

    /**
     * Last validity pushed to the view, so repeated equal updates are dropped.
     */
    private var inputValid = false

    fun onInputUpdate(isValid: Boolean) {
        if (isValid != inputValid) {
            inputValid = isValid
            view?.enableActionButton(inputValid)
        }
    }

    override fun afterBind(view: InputPukView) {
        if (!EpaAuthenticationHandler.instance.isPinChangeFlow) {
            // Skipped in the PIN change flow, and errors while setting the links are only logged.
            setLegalLinks(view).subscribeBy(onError = { Lumber.e(it) })
                .disposeOnUnbind()
        }
        // Resynced from the view on each bind, because the input may have changed while the
        // presenter was unbound.
        inputValid = view.isPukValid()
        view.enableActionButton(inputValid)
        // -1 means the number of remaining attempts is unknown
        if (view.isErrorState() && view.getAvailableAttempts() != -1) {
            view.showWarningView(view.getAvailableAttempts())
        }
    }
}

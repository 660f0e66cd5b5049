/*
 * Presenter that decides whether a PIN change can proceed. It does so by asking the bound view for
 * the NFC state, and otherwise routes to the NFC dialog, the settings, or the navigator.
 */
package com.ibm.health.epa.ui.settings.pin

import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.settings.pin.navigator.EgkNavigator

class ChangePinPresenter(private val navigator: EgkNavigator) : BasePresenter<ChangePinView>() {

    fun onChangePinClicked() {
        // If the view is present and NFC is on, onNfcEnabled runs and returns Unit, so the elvis
        // is skipped. If NFC is off, takeIf yields null and the dialog is shown. With no view,
        // nothing happens.
        view?.takeIf { it.isNfcEnabled }?.let { onNfcEnabled() } ?: view?.showEnableNfcDialog()
    }

    fun onEnableNfcClicked() {
        view?.openSystemWirelessSettings()
    }

    /**
     * Navigates through the navigator only, so it works even when no view is bound.
     */
    fun onNfcEnabled() {
        navigator.showChangePinScreen()
    }

    override fun afterBind(view: ChangePinView) {
        //Intentionally left blank
    }
}

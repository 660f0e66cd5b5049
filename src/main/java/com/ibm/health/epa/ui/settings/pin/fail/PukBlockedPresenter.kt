/*
 * Routes leaving the blocked-PUK screen. Outside the PIN-change flow, it cancels authentication on
 * the shared handler: back sends STEP_BACK and close sends ABORT. Inside the PIN-change flow, both
 * return to the change-PIN screen and close the view.
 */
package com.ibm.health.epa.ui.settings.pin.fail

import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.login.CancellationAction
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.settings.pin.navigator.EgkNavigator

class PukBlockedPresenter(private val navigator: EgkNavigator) : BasePresenter<PukBlockedView>() {

    fun onBackPressed() {
        EpaAuthenticationHandler.instance.let {
            if (!it.isPinChangeFlow) {
                it.cancelAuthentication(CancellationAction.STEP_BACK)
            } else {
                navigator.showChangePin()
                view?.close()
            }
        }
    }

    fun onCloseButtonClicked() {
        EpaAuthenticationHandler.instance.let {
            if (!it.isPinChangeFlow) {
                it.cancelAuthentication(CancellationAction.ABORT)
            } else {
                navigator.showChangePin()
                view?.close()
            }
        }
    }

    /**
     * No setup after binding. The view is only used to close.
     */
    override fun afterBind(view: PukBlockedView) {}
}

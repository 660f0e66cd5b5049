/*
 * Presents the device-unknown screen. On bind it subscribes to the delegate's setLegalLinks for
 * the view and logs any error, and on continue it starts login again through the shared
 * authentication handler.
 */
package com.ibm.health.epa.ui.login.deviceunknown

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.LoginType
import com.ibm.health.ui.links.CommonLinksView
import io.reactivex.rxkotlin.subscribeBy

class DeviceUnknownPresenter(
    val legalLinksSetterDelegate: LegalLinksSetterDelegate
) : BasePresenter<DeviceUnknownActivity>(), LegalLinksSetterDelegate by legalLinksSetterDelegate {
    override fun afterBind(view: DeviceUnknownActivity) {
        disposeOnUnbind(setLegalLinks(view).subscribeBy(onError = { Lumber.e(it) }))
    }

    fun onContinueClicked() {
        with(EpaAuthenticationHandler.instance) {
            // Only the EGK login type has its login method reset before triggerLogin; other types
            // trigger login unchanged.
            if (loginType == LoginType.EGK) {
                resetLoginMethod()
            }
            triggerLogin()
        }
    }
}

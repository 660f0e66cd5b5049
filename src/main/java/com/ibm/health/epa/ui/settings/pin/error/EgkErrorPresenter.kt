/*
 * Drives the error screen. After binding, it fills the view from its EgkErrorPresentation. It then
 * routes the back, close and action buttons. Each handler first asks the view whether it runs
 * inside the login flow. If so, it reports to the shared EpaAuthenticationHandler. Otherwise it
 * returns to the change-PIN screen through the navigator and closes the view.
 */
package com.ibm.health.epa.ui.settings.pin.error

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.login.CancellationAction
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.settings.pin.navigator.EgkNavigator
import io.reactivex.rxkotlin.subscribeBy

class EgkErrorPresenter(
    private val navigator: EgkNavigator,
    private val legalLinksDelegate: LegalLinksSetterDelegate
) : BasePresenter<EgkErrorView>(), LegalLinksSetterDelegate by legalLinksDelegate {

    fun onBackButtonClicked() {
        // A missing view counts as not in the login flow. The else branch then still calls
        // showChangePin, while view?.close() does nothing.
        if (view?.isLoginFlow == true) {
            // Back maps to STEP_BACK, while the close button below maps to ABORT.
            EpaAuthenticationHandler.instance.cancelAuthentication(CancellationAction.STEP_BACK)
        } else {
            navigator.showChangePin()
            view?.close()
        }
    }

    fun onCloseButtonClicked() {
        if (view?.isLoginFlow == true) {
            EpaAuthenticationHandler.instance.cancelAuthentication(CancellationAction.ABORT)
        } else {
            navigator.showChangePin()
            view?.close()
        }
    }

    fun onActionButtonClicked() {
        if (view?.isLoginFlow == true) {
            // Error types 3 and 2 allow a retry, every other type steps back
            when (view?.errorPresentation?.errorType) {
                3,
                2 -> {
                    EpaAuthenticationHandler.instance.retry(true)
                    // The screen closes with a result only after a retry was requested. The
                    // STEP_BACK branch below leaves closing to whatever handles the cancellation.
                    view?.closeWithResult()
                }
                else -> {
                    EpaAuthenticationHandler.instance.cancelAuthentication(CancellationAction.STEP_BACK)
                }
            }
        } else {
            navigator.showChangePin()
            view?.close()
        }
    }

    override fun afterBind(view: EgkErrorView) {
        if (view.isLoginFlow) {
            // Legal links are set only in the login flow. The subscription is disposed on unbind,
            // and its errors are only logged.
            disposeOnUnbind(
                setLegalLinks(view)
                    .subscribeBy(onError = Lumber::e)
            )
        }
        view.setTitle(view.errorPresentation.titleRes)
        view.setIcon(view.errorPresentation.iconRes)
        view.setSubTitle(view.errorPresentation.subTitleRes)
        view.setText(view.errorPresentation.text)
        view.setActionButtonText(view.errorPresentation.buttonTextRes)
        // The retry button is hidden whenever the handler reports a permission flow, whatever the
        // error type.
        view.setRetryButtonVisibility(!EpaAuthenticationHandler.instance.isPermissionFlow())
    }
}

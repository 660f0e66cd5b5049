/*
 * Presenter for the verify-mail screen. After binding, it loads the legal links into the view, and
 * on failure it revokes the ALVI consent, resets the login method and shows the error. A back
 * press cancels the authentication and finishes the view.
 */
package com.ibm.health.epa.ui.login.verifyMail

import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.login.CancellationAction
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import io.reactivex.rxkotlin.subscribeBy

/**
 * Delegating LegalLinksSetterDelegate to the injected instance means the setLegalLinks call in
 * afterBind is forwarded to that object.
 */
class VerifyMailPresenter(
    private val legalLinksSetterDelegate: LegalLinksSetterDelegate,
    private val consentAcceptanceRepository: ConsentAcceptanceRepository
) : BasePresenter<VerifyMailView>(), LegalLinksSetterDelegate by legalLinksSetterDelegate {
    override fun afterBind(view: VerifyMailView) {
        val legalLinks = setLegalLinks(view)
        // Only errors are handled; the subscription is disposed on unbind, so a result arriving
        // after onStop is dropped.
        disposeOnUnbind(legalLinks.subscribeBy(
            onError = {
                clearConsents()

                // show an error message
                view.onError(it)
            })
        )
    }

    /**
     * Cancel the authentication and close the screen
     */
    fun onBackPressed() {
        // abort the authentication
        EpaAuthenticationHandler.instance.cancelAuthentication(CancellationAction.ABORT)

        // finish the activity
        view?.finish()
    }

    /**
     * Revoking the consent and then resetting the login method takes the user back to choosing a
     * login method without the accepted consent.
     */
    fun clearConsents() {
        consentAcceptanceRepository.revokeConsent(ConsentTypeContent.ALVI)

        // reset the login method
        EpaAuthenticationHandler.instance.resetLoginMethod()
    }
}

/*
 * Drives the login screen. It tracks the chosen login method, closes the screen at once when the
 * shared authentication handler has already settled on a method, and reports outcomes to the bound
 * view. loginType is cleared when NFC is still off after the settings screen. On a click, ALVI
 * without accepted consent asks for the consent dialog instead of closing. The legal-links
 * subscription ends on unbind.
 */
package com.ibm.health.epa.ui.login

import com.ensody.reactivestate.MutableValueFlow
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.InfoContent
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.TextRepository
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.common.base.BasePresenter
import io.reactivex.rxkotlin.subscribeBy

class EpaLoginPresenter(
    private val textRepository: TextRepository,
    private val consentRepository: ConsentAcceptanceRepository,
    private val nfcProvider: NfcProvider,
    private val legalLinksDelegate: LegalLinksSetterDelegate
) : BasePresenter<EpaLoginView>(),
    LegalLinksSetterDelegate by legalLinksDelegate {

    /**
     * Without NFC support only ALVI is possible, so it is preselected; with NFC nothing is chosen
     * until the user picks, and a click before that does nothing.
     */
    internal val loginType = MutableValueFlow<LoginType?>(
        if (nfcProvider.isNfcSupported()) null else LoginType.ALVI
    )

    private fun describeAutoLogin(type: LoginType) = "Automatically logging in with preselected method=${type.name}"

    override fun afterBind(view: EpaLoginView) {

        val hasLoginType = EpaAuthenticationHandler.instance.loginType != null
        val useAlvi = EpaAuthenticationHandler.instance.shouldUseAlviWithoutAsking()
        val skipUntilPin = EpaAuthenticationHandler.instance.skipUntilPinNextTime

        // Any one of the three flags skips the choice. ALVI is used only when the handler says to
        // use it without asking, so a stored type or skipUntilPin on its own closes with EGK.
        if (hasLoginType || useAlvi || skipUntilPin) {
            val type = if (useAlvi) LoginType.ALVI else LoginType.EGK

            Lumber.d { describeAutoLogin(type) }
            view.successLoginAndClose(type)
        }

        setLegalLinks(view).subscribeBy(onError = view::onError).disposeOnUnbind()
    }

    fun onAlviLoginInfoClicked() {
        view?.openLink(
            R.string.epa_settings_disclosure_faq_btn,
            textRepository.getExternalInfoUrl(InfoContent.ALVI_LOGIN_INFO)
        )
    }

    fun onNfcLoginInfoClicked() {
        view?.openLink(
            R.string.epa_settings_disclosure_faq_btn,
            textRepository.getExternalInfoUrl(InfoContent.CARD_LOGIN_INFO)
        )
    }

    fun onNfcSettingsResult() {
        if (!nfcProvider.isNfcEnabled()) {
            loginType.value = null
        }
    }

    fun onLoginClick() {
        when (loginType.value) {
            LoginType.EGK -> {
                view?.successLoginAndClose(LoginType.EGK)
            }
            LoginType.ALVI -> {
                if (consentRepository.isConsentAccepted(ConsentTypeContent.ALVI)) {
                    view?.successLoginAndClose(LoginType.ALVI)
                } else {
                    view?.showAlviConsentDialog()
                }
            }
            null -> {
                // do nothing
            }
        }
    }

}

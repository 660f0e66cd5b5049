/*
 * Holds the consent-screen logic behind TermsConsentView. The two checkbox flags decide whether
 * the save button is enabled. Saving loads the current terms and data privacy versions from
 * TextRepository and stores each as the locally accepted version, then calls nextScreen. On every
 * bind it sets the legal links and checks the recorded acceptances, so a user who has already
 * accepted skips ahead.
 */
package com.ibm.health.engine.consents.termsConsent

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent.CORE_DATA_AGREEMENT
import com.ibm.health.contract.ConsentTypeContent.DATA_PRIVACY
import com.ibm.health.contract.ConsentTypeContent.TERMS_AND_CONDITIONS
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.SchedulerProvider
import com.ibm.health.contract.TextRepository
import com.ibm.health.engine.util.BasePresenter
import com.ibm.health.engine.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy

class TermsConsentPresenter(
    private val consentAcceptanceRepository: ConsentAcceptanceRepository,
    private val textRepository: TextRepository,
    private val scheduler: SchedulerProvider,
    private val legalLinksSetterDelegate: LegalLinksSetterDelegate
) : BasePresenter<TermsConsentView>(), LegalLinksSetterDelegate by legalLinksSetterDelegate {
    /**
     * The button is enabled only when both flags are true. For example, terms=true with
     * privacy=false sends false, and then privacy=true sends true. While unbound the view is null,
     * so nothing is sent.
     */
    var checkBoxTermsConditions: Boolean = false
        set(value) {
            field = value
            view?.toggleButton(value && checkBoxDataPrivacy)
        }
    var checkBoxDataPrivacy: Boolean = false
        set(value) {
            field = value
            view?.toggleButton(checkBoxTermsConditions && value)
        }

    private fun loadTermsVersion() = textRepository.getConsentVersion(TERMS_AND_CONDITIONS)

    private fun saveTermsVersion(it: String) =
        consentAcceptanceRepository.saveLocalConsentVersion(TERMS_AND_CONDITIONS, it)

    private fun loadDataPrivacyVersion() = textRepository.getConsentVersion(DATA_PRIVACY)

    private fun saveDataPrivacyVersion(it: String) =
        consentAcceptanceRepository.saveLocalConsentVersion(DATA_PRIVACY, it)

    /**
     * The steps run strictly in sequence: load terms version, save it, load privacy version, save
     * it. A failure at any step skips the rest and goes to onError. For example, if the terms load
     * fails, nothing is saved, and nextScreen is called only after both saves.
     */
    fun saveTCConsentAgreement() {
        loadTermsVersion()
            .map(this::saveTermsVersion)
            .flatMap { loadDataPrivacyVersion() }
            .map(this::saveDataPrivacyVersion)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    view?.onError(it)
                },
                onSuccess = { view?.nextScreen() }
            ).let(::disposeOnUnbind)
    }

    override fun afterBind(view: TermsConsentView) {
        setLegalLinks(view)
            .subscribeBy(onError = Lumber::e)
            .also(::disposeOnUnbind)

        // Both terms and data privacy must already be accepted to skip this screen. Core data
        // acceptance then decides whether to jump to the shopping cart or tick both boxes and show
        // the next step.
        if (consentAcceptanceRepository.isConsentAccepted(TERMS_AND_CONDITIONS) &&
            consentAcceptanceRepository.isConsentAccepted(DATA_PRIVACY)
        ) {
            if (consentAcceptanceRepository.isConsentAccepted(CORE_DATA_AGREEMENT)) {
                view.openShoppingCartConsent()
            } else {
                view.apply {
                    checkButtons()
                    nextScreen()
                }
            }
        }
    }
}

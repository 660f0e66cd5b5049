/*
 * Loads the ALVI consent text and sets the legal links for a bound consent view, then records the
 * user's agreement. Binding runs afterBind, which starts a coroutine to fetch and show the consent
 * and subscribes to the legal links until unbind. consentVersion carries the loaded version to
 * saveConsentAgreementAndAuthLogin.
 */
package com.ibm.health.epa.ui.login.consentLogin

import com.ensody.reactivestate.dispatchers
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.TextRepository
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.ui.consent.ConsentBottomSheet
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class EpaAlviLoginConsentPresenter(
    private val textRepository: TextRepository,
    private val legalLinksDelegate: LegalLinksSetterDelegate,
    private val scope: CoroutineScope
) : BasePresenter<ConsentBottomSheet>(), LegalLinksSetterDelegate by legalLinksDelegate {

    /**
     * This is set only after a successful load. Reading it before then throws
     * UninitializedPropertyAccessException, so confirming must follow a load that succeeded.
     */
    lateinit var consentVersion: String

    private fun loadConsent(view: ConsentBottomSheet) {
        scope.launch {
            try {
                view.setLoading(true)
                // The Rx result is awaited on the IO dispatcher. The view updates below run back
                // in the scope's own context.
                val consent = withContext(dispatchers.io) {
                    textRepository.getConsent(ConsentTypeContent.ALVI).await()
                }
                consentVersion = consent.version
                view.populateConsentTitle(consent.title)
                view.populateConsentText(consent.content)
            } catch (e: Exception) {
                view.onError(e)
            } finally {
                // The loading state is cleared whether the load succeeded or failed.
                view.setLoading(false)
            }
        }
    }

    fun saveConsentAgreementAndAuthLogin() {
        val authHandler = EpaAuthenticationHandler.instance
        // Stores the version from the last successful load. Navigation and closing are skipped
        // when no view is bound.
        authHandler.markAlviConsentAsGranted(consentVersion)
        view?.goToNextScreen()
        view?.closeBottomSheet()
    }

    override fun afterBind(view: ConsentBottomSheet) {
        loadConsent(view)
        // The link subscription is disposed on unbind, and its errors are reported through the
        // view's onError.
        disposeOnUnbind(
            setLegalLinks(view)
                .subscribeBy(onError = { view.onError(it) })
        )
    }
}

/*
 * Loads the consent text for one consent type, shows it in the bound view and records the grant
 * when the user confirms. Binding runs afterBind, which loads the text and sets the legal links.
 * The loaded HtmlContentTransformation is kept and later mapped with the consent type into the
 * grant request, so onConsentGiven needs a successful load first. Each step toggles the view's
 * loading state and sends failures to view.onError.
 */
package com.ibm.health.epa.ui.provider.consent

import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.TextRepository
import com.ibm.health.epa.ui.common.SchedulerProvider
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import com.ibm.health.epa.ui.provider.consent.mapper.ConsentMapper
import com.ibm.health.epa.ui.util.applySchedulers
import com.ibm.health.ui.consent.ConsentBottomSheet
import io.reactivex.rxkotlin.subscribeBy

/**
 * Implements LegalLinksSetterDelegate by forwarding to the injected delegate, which is where
 * afterBind's setLegalLinks call goes.
 */
internal class DataProviderConsentPresenter(
    private val textRepository: TextRepository,
    private val consentRepository: ConsentRepository,
    private val schedulerProvider: SchedulerProvider,
    private val consentMapper: ConsentMapper,
    private val consentType: ConsentTypeContent,
    private val legalLinksSetterDelegate: LegalLinksSetterDelegate
) : BasePresenter<ConsentBottomSheet>(), LegalLinksSetterDelegate by legalLinksSetterDelegate {

    /**
     * Set only by a successful loadConsent; reading it in onConsentGiven before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var transformation: HtmlContentTransformation

    private fun loadConsent() {
        // view is nullable, so each of these updates is skipped while no view is set when a result
        // arrives.
        view?.setLoading(true)
        disposeOnUnbind(
            textRepository.getConsent(consentType)
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = {
                        view?.setLoading(false)
                        view?.onError(it)
                    },
                    onSuccess = {
                        transformation = it
                        view?.setLoading(false)
                        view?.populateConsentTitle(it.title)
                        view?.populateConsentText(it.content)
                    }
                )
        )
    }

    fun onConsentGiven() {
        view?.setLoading(true)

        disposeOnUnbind(
            consentRepository.grantConsent(consentMapper.mapConsent(consentType, transformation))
                .applySchedulers(schedulerProvider)
                .subscribeBy(
                    onError = {
                        view?.setLoading(false)
                        view?.onError(it)
                    },
                    onComplete = {
                        view?.setLoading(false)
                        view?.goToNextScreen()
                    }
                )
        )
    }

    override fun afterBind(view: ConsentBottomSheet) {
        loadConsent()
        disposeOnUnbind(
            setLegalLinks(view).subscribeBy(onError = { view.onError(it) })
        )
    }
}

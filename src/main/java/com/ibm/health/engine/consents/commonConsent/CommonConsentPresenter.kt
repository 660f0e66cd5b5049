package com.ibm.health.engine.consents.commonConsent

import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.contract.SchedulerProvider
import com.ibm.health.contract.TextRepository
import com.ibm.health.engine.util.BasePresenter
import com.ibm.health.engine.util.applySchedulers
import com.ibm.health.ui.consent.ConsentBottomSheet
import com.ibm.health.ui.links.CommonLinksView
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy

/**
 * Presenter to handle the fetching and saving proccess for user agreements.
 * @param consentRepository The repository that provides access to user consent-data.
 * @param legalLinksDelegate The legal modules set legal links functionality delegate.
 */
open class CommonConsentPresenter constructor(
    private val consentRepository: ConsentAcceptanceRepository,
    private val textRepository: TextRepository,
    private val schedulerProvider: SchedulerProvider = SchedulerProvider.default,
    private val legalLinksDelegate: LegalLinksSetterDelegate
) : BasePresenter<ConsentBottomSheet>(),
    LegalLinksSetterDelegate by legalLinksDelegate {

    lateinit var consentType: ConsentTypeContent
    /**
     * Assigned only when getConsent succeeds. Calling saveConsentData before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var consentVersion: String

    /**
     * Loads the data provider consent.
     */
    private fun loadConsent(view: ConsentBottomSheet) {

        // The request is disposed on unbind, so a stop mid-load drops the result without touching
        // the view. Loading is shown for the duration of the request.
        disposeOnUnbind(
            textRepository.getConsent(consentType)
                .applySchedulers(schedulerProvider)
                .toggleLoading { view.setLoading(isLoading = it) }
                .subscribeBy(
                    onError = view::onError,
                    onSuccess = {
                        consentVersion = it.version
                        view.populateConsentTitle(it.title)
                        view.populateConsentText(it.content)
                    }
                )
        )
    }

    /**
     * Saves the user consent
     */
    fun saveConsentData() {
        // Only the version that was displayed is stored, locally. The save completes before
        // navigation is requested.
        consentRepository.saveLocalConsentVersion(consentType, consentVersion)

        // Once unbound, view is null, so the consent is stored but nothing navigates.
        view?.goToNextScreen()
    }

    /**
     * Loads the user consent when view is available
     */
    override fun afterBind(view: ConsentBottomSheet) {
        // The consent load and the legal links run independently. A link failure is only logged
        // and does not reach view.onError, so the consent text still shows.
        loadConsent(view)

        // Set legal links.
        disposeOnUnbind(setLegalLinks(view)
            .subscribeBy(onError = Lumber::e))
    }

    @Deprecated(
        message = "Use the LegalModule directly or CommonLinksView.setLegalLinks()",
        replaceWith = ReplaceWith("view.setLegalLinks()", "com.ibm.health.contract.setLegalLinks")
    )
    override fun setLegalLinks(view: CommonLinksView): Completable = legalLinksDelegate.setLegalLinks(view)
}

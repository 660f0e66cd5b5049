/*
 * Drives the immunization consent screen: once the base presenter has bound a view, it writes the
 * heading and paragraph texts, picking them by insurance variant and by a feature flag. Granting
 * consent goes through the immunization consent interactor. The result reaches the view through
 * the base presenter's loading and consent-granted subjects. Insurance checks are delegated to the
 * injected checker, so its methods can be called directly on this presenter.
 */
package com.ibm.health.ega.ui.immunization.hints

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import io.reactivex.rxkotlin.subscribeBy

/**
 * The store, profile interactor, scheduler and links setter go to the base presenter. The
 * scheduler is also kept here for the grant call, and the checker backs the InsuranceChecker
 * delegation.
 */
class ImmunizationConsentPresenter(
    store: EntityStore<ConsentEntity>,
    userProfileInteractor: EgaUserProfileInteractor,
    private val insuranceChecker: InsuranceChecker,
    private val consentInteractor: EgaImmunizationConsentInteractor,
    private val scheduler: SchedulerProvider,
    legalLinksSetter: LegalLinksSetterDelegate
) : BaseConsentPresenter<BaseConsentView>(userProfileInteractor, store, scheduler, legalLinksSetter), InsuranceChecker by insuranceChecker {

    /**
     * Sets only string resources. The description always takes one of two insurance-dependent
     * strings from getInsuranceAlternative, passed with the PKV text first and the GKV text
     * second.
     */
    private fun bindView(view: BaseConsentView) {
        view.setHeading(R.string.ega_immunization_service_agreement_headline)
        view.setDescriptionParagraph(
            getInsuranceAlternative(
                R.string.ega_immunization_service_agreement_description_PKV,
                R.string.ega_immunization_service_agreement_description_GKV
            )
        )
        // When the extended core data pool is active, the data-exchange text also depends on
        // insurance. Otherwise one manual-exchange string is shown for every insurance type.
        if (EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.EXTENDED_CORE_DATA_DP)) {
            view.setDataExchangeParagraph(
                getInsuranceAlternative(
                    R.string.ega_immunization_service_agreement_data_exchange_auto_PKV,
                    R.string.ega_immunization_service_agreement_data_exchange_auto_GKV
                )
            )
        } else {
            view.setDataExchangeParagraph(R.string.ega_immunization_service_agreement_data_exchange_manu)
        }
    }

    override fun executeConsent() {
        // The subscription is held until unbind, then disposed. Completion clears loading and
        // publishes the granted flag; an error is logged, clears loading and reaches the view.
        disposeOnUnbind(
            consentInteractor.grantConsent()
                .applySchedulers(scheduler)
                .subscribeBy(onError = { e ->
                        Lumber.e(e)
                        loadingSubject.onNext(false)
                        view?.onError(e)
                    },
                    onComplete = {
                        loadingSubject.onNext(false)
                        isConsentGrantedSubject.onNext(true)
                    })
        )
    }

    /**
     * Responds to consent by refreshing age and gender through the base presenter. It does not
     * call executeConsent itself.
     */
    override fun onConsentGiven() {
        updateAgeAndGender()
    }

    override fun afterBind(view: BaseConsentView) {
        // Super runs first, so the base setup on the view is finished before this screen's texts
        // are written.
        super.afterBind(view)
        bindView(view)
    }
}

/*
 * Drives the care-provider consent screen on top of BaseConsentPresenter, which supplies the view,
 * the store, loadingSubject, isConsentGrantedSubject and unbind handling. When a view is bound, it
 * shows a fixed heading and a description picked by insurance type. When consent is given, it
 * sends the view's consent text to the consent interactor as a CARE_PROVIDER consent. It reports
 * the outcome only through the base subjects and the view's onError.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.consent

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers

import io.reactivex.rxkotlin.subscribeBy

import com.ibm.health.ega.ui.R

class CareProviderConsentPresenter(
        store: EntityStore<ConsentEntity>,
        userProfileInteractor: EgaUserProfileInteractor,
        private val schedulerProvider: SchedulerProvider,
        private val consentInteractor: EgaConsentInteractor,
        private val insuranceChecker: InsuranceChecker,
        legalLinksSetter: LegalLinksSetterDelegate
) : BaseConsentPresenter<BaseConsentView>(userProfileInteractor, store, schedulerProvider, legalLinksSetter),
        InsuranceChecker by insuranceChecker {

    override fun afterBind(view: BaseConsentView) {
        // The base binding runs first. The heading and description are then pushed to the view
        // that has just been bound.
        super.afterBind(view)
        bindHeadingAndDescription()
    }

    override fun onConsentGiven() {
        // The error callback reads view again instead of using the captured one. disposeOnUnbind
        // ties the subscription to the current binding.
        view?.let {
            // Nothing is sent if there is no view or no consent text. Completion clears
            // loading and marks consent as granted. Errors are logged, clear loading and are shown.
            it.unformattedConsentText()?.also { consent ->
                consentInteractor.grantConsent(consent,
                        ConsentType.CARE_PROVIDER)
                        .applySchedulers(schedulerProvider)
                        .subscribeBy(onError = { error ->
                            Lumber.e(error)
                            loadingSubject.onNext(false)
                            view?.onError(error)
                        }, onComplete = {
                            loadingSubject.onNext(false)
                            isConsentGrantedSubject.onNext(true)
                        })
                        .disposeOnUnbind()
            }
        }
    }

    private fun bindHeadingAndDescription() {
        view?.setHeading(R.string.ega_datarequest_hospital_letter_service_agreement_headline)
        // The delegated checker returns either the PKV or the GKV resource id. The fragment then
        // renders that id through getSpanned.
        view?.setDescriptionParagraph(
                getInsuranceAlternative(
                        pkv = R.string.ega_datarequest_hospital_letter_service_agreement_description_PKV,
                        gkv = R.string.ega_datarequest_hospital_letter_service_agreement_description_GKV
                )
        )
    }
}

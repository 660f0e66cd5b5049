/*
 * Drives the medication plan consent flow on top of the shared consent presenter. After binding,
 * it sets the heading and description. On consent, it sends the view's plain text to the consent
 * interactor, with a loading indicator shown around the call. A true value on the granted subject
 * then triggers navigation. The oldConsent flag switches that outcome between closing the sheet
 * and moving on to the scan screen.
 */
package com.ibm.health.ega.ui.medication.hints

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy

class MedicationPlanConsentPresenter(
    userProfileInteractor: EgaUserProfileInteractor,
    internal var oldConsent: Boolean,
    private val consentInteractor: EgaConsentInteractor,
    store: EntityStore<ConsentEntity>,
    private val scheduler: SchedulerProvider,
    legalLinksSetter: LegalLinksSetterDelegate
) : BaseConsentPresenter<BaseConsentView>(
    userProfileInteractor,
    store,
    scheduler,
    legalLinksSetter
) {

    /**
     * Only true emissions act; false ones are ignored and errors are logged. The subscription is
     * handed to disposeOnUnbind.
     */
    override fun observeConsentState() {
        disposeOnUnbind(
            isConsentGrantedSubject
                .applySchedulers(scheduler)
                .subscribeBy(onError = Lumber::e) { consentGranted ->
                    if (consentGranted) {
                        navigateAfterConsent()
                    }
                }
        )
    }

    override fun onBottomSheetDismissed() {
        // A refresh is requested only in the old-consent case, and before the base dismissal logic
        // runs.
        if (oldConsent) {
            view?.requestRefresh()
        }
        super.onBottomSheetDismissed()
    }

    override fun onConsentGiven() {
        // Loading is cleared on both outcomes. Only completion emits true to the granted subject,
        // which observeConsentState turns into navigation. A missing view sends an empty text.
        loadingSubject.onNext(true)
        disposeOnUnbind(
            consentInteractor
                .grantConsent(
                    view?.unformattedConsentText().orEmpty(),
                    ConsentType.MEDICATION_PLAN
                )
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Lumber.e(it)
                        loadingSubject.onNext(false)
                    },
                    onComplete = {
                        loadingSubject.onNext(false)
                        isConsentGrantedSubject.onNext(true)
                    }
                )
        )
    }

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        setConsentTexts(view)
    }

    private fun setConsentTexts(view: BaseConsentView) {
        view.setHeading(R.string.ega_medication_plan_service_agreement_headline)
        view.setDescriptionParagraph(R.string.ega_medication_plan_service_agreement_description)
    }

    private fun navigateAfterConsent() {
        // With oldConsent true the sheet closes without a refresh; otherwise the scan screen
        // follows.
        if (oldConsent) {
            view?.dismissBottomSheetWithoutRefresh()
        } else {
            view?.goToNextScreen()
        }
    }
}

/*
 * Presents the document consent screen. On bind, it pushes the heading and description to the
 * view. When consent is given, it grants OPEN_EGA_DOC consent using the view's concatenated text
 * and reports the outcome through the base class's loading and consent-granted subjects. Insurance
 * checks are delegated entirely to the injected checker. The grant subscription is disposed on
 * unbind, so a result that arrives after the view leaves is not delivered.
 */
package com.ibm.health.ega.ui.document.consent

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy

class DocumentConsentPresenter(
    private val consentInteractor: EgaConsentInteractor,
    store: EntityStore<ConsentEntity>,
    userProfileInteractor: EgaUserProfileInteractor,
    private val scheduler: SchedulerProvider,
    private val insuranceChecker: InsuranceChecker,
    legalLinksSetter: LegalLinksSetterDelegate

) : BaseConsentPresenter<BaseConsentView>(
    userProfileInteractor,
    store,
    scheduler,
    legalLinksSetter
), InsuranceChecker by insuranceChecker {

    override fun onConsentGiven() {
        // If the view is unbound, the consent text passed is empty.
        consentInteractor.grantConsent(view?.unformattedConsentText().orEmpty(), ConsentType.OPEN_EGA_DOC)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Lumber.e(it)
                    loadingSubject.onNext(false)
                    view?.onError(it)
                },
                onComplete = {
                    loadingSubject.onNext(false)
                    isConsentGrantedSubject.onNext(true)
                }
            )
            .disposeOnUnbind()
    }

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        // The base setup runs first. The texts are then set on every bind, because each bind may
        // bring a new view instance.
        bindTexts(view)
    }

    private fun bindTexts(view: BaseConsentView) {
        view.setHeading(R.string.ega_document_agreement_headline)
        // Only the description is set here. setDataExchangeParagraph is never called by this
        // presenter.
        view.setDescriptionParagraph(R.string.ega_document_agreement_text)
    }
}

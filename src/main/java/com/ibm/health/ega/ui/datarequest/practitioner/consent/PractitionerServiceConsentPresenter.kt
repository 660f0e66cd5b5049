/*
 * Presenter for the practitioner-service consent screen, built on the shared consent presenter.
 * After bind it sets the heading and description resources and disables the back arrow. When
 * consent is given it runs the use case's grantConsent on the provided schedulers: success turns
 * loading off and publishes that consent is granted, while failure reports the error to the view,
 * dismisses the sheet and logs it.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.consent

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.practitioner.usecase.ActivatePractitionerServiceUseCase

import io.reactivex.rxkotlin.subscribeBy

class PractitionerServiceConsentPresenter(
    userProfileInteractor: EgaUserProfileInteractor,
    consentEntityStore: EntityStore<ConsentEntity>,
    private val scheduler: SchedulerProvider,
    private val activatePractitionerServiceUseCase: ActivatePractitionerServiceUseCase,
    legalLinksSetter: LegalLinksSetterDelegate
) : BaseConsentPresenter<BaseConsentView>(
    userProfileInteractor,
    consentEntityStore,
    scheduler,
    legalLinksSetter
) {

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        view.applyHeadings()
        view.disableBackArrow()
    }

    private fun BaseConsentView.applyHeadings() {
        setHeading(R.string.ega_datarequest_doctor_agreement_header_title)
        setDescriptionParagraph(R.string.ega_datarequest_doctor_agreement_description)
    }

    override fun onConsentGiven() {
        // disposeOnUnbind ends the subscription when the view unbinds, and view is null-checked in
        // case it is already gone.
        disposeOnUnbind(
            activatePractitionerServiceUseCase.grantConsent().applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        view?.onError(it)
                        view?.dismissBottomSheet()
                        Lumber.e(it)
                    },
                    onSuccess = {
                        loadingSubject.onNext(false)
                        isConsentGrantedSubject.onNext(true)
                    }
                )
        )
    }
}

/*
 * Drives the core-data consent screen, reusing the base consent flow and delegating the
 * insurance-type choice to the injected InsuranceChecker. After binding, it sets the title and
 * picks the PKV or GKV description through getInsuranceAlternative. Giving consent first marks the
 * prerequisites as fulfilled through the use case. Only once that completes is consent emitted as
 * granted.
 */
package com.ibm.health.ega.ui.authentication.registration.coredata

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.InsuranceChecker
import com.ibm.health.contract.LegalLinksSetterDelegate
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import io.reactivex.rxkotlin.subscribeBy

internal class RegistrationCoreDataConsentPresenter(
    userProfileInteractor: EgaUserProfileInteractor,
    consentRepository: EntityStore<ConsentEntity>,
    schedulerProvider: SchedulerProvider,
    insuranceChecker: InsuranceChecker,
    private val prerequisitesUseCase: PrerequisitesFulfilledUseCase,
    legalLinksSetterDelegate: LegalLinksSetterDelegate
) : BaseConsentPresenter<BaseConsentView>(
    userProfileInteractor,
    consentRepository,
    schedulerProvider,
    legalLinksSetterDelegate
), InsuranceChecker by insuranceChecker {

    /**
     * Kept as a property because the constructor parameter is otherwise only handed to the
     * superclass and is needed again in onConsentGiven.
     */
    private val schedulerProvider =
        schedulerProvider

    private fun showHeadingAndDescription() {
        view?.setHeading(R.string.ega_registration_core_data_title)
        view?.setDescriptionParagraph(
            getInsuranceAlternative(
                R.string.ega_registration_core_data_service_agreement_description_PKV,
                R.string.ega_registration_core_data_service_agreement_description_GKV
            )
        )
    }

    /**
     * The loading state is raised before the call. It is cleared on success, together with
     * granting consent. An error is logged and the loading state is cleared.
     */
    override fun onConsentGiven() {
        loadingSubject.onNext(true)
        prerequisitesUseCase.setPrerequisitesFulfilled()
            .applySchedulers(schedulerProvider)
            .subscribeBy(onError = {
                Lumber.e(it)
                loadingSubject.onNext(false)
            }) {
                loadingSubject.onNext(false)
                isConsentGrantedSubject.onNext(true)
            }.disposeOnUnbind()
    }

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        // Runs after super.afterBind so the base setup is done before the heading and description
        // are set.
        showHeadingAndDescription()
    }
}

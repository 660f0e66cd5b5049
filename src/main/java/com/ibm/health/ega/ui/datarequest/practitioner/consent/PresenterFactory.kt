/*
 * Builds a new PractitionerServiceConsentPresenter on each call, taking every constructor argument
 * from getEgaDeps(); the fragment uses it as its lazy presenter source.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.consent

import com.ibm.health.ega.ui.di.getEgaDeps

internal object PresenterFactory : () -> PractitionerServiceConsentPresenter {
    override fun invoke() = PractitionerServiceConsentPresenter(
        getEgaDeps().profile.userProfileInteractor(),
        getEgaDeps().consentStore(),
        getEgaDeps().schedulerProvider,
        getEgaDeps().practitioner.activatePractitionerServiceUseCase(),
        getEgaDeps().legalLinksSetterDelegate()
    )
}

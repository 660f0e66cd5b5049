/*
 * Builds a PractitionersPresenter from the app's dependency container. Each invocation pulls the
 * interactors, use cases, presentation mapper and filter, scheduler provider and insurance checker
 * from egaDeps and passes them by parameter name.
 */
package com.ibm.health.ega.ui.practitioner.list

import com.ibm.health.ega.ui.di.egaDeps

/**
 * As a function object it is called as PractitionersPresenterProvider(), and the fragment calls it
 * only once, through lazy.
 */
internal object PractitionersPresenterProvider : () -> PractitionersPresenter {
    override fun invoke(): PractitionersPresenter =
        egaDeps.run {
            PractitionersPresenter(
                practitionerInteractor = practitioner.interactor(),
                generatePractitionersUseCase = practitioner.generatePractitionersUseCase(),
                gdtProfileInteractor = gdt.profileInteractor(),
                organizationInfoProvider = organization.infoProvider(),
                presentationMapper = practitioner.practitionerDetailPresentationMapper(),
                presentationFilter = practitioner.presentationFilter(),
                deactivateServiceUseCase = practitioner.deactivatePractitionerServiceUseCase(),
                consentGrantedUseCase = practitioner.practitionerServiceConsentGrantedUseCase(),
                allConsentGrantedUseCase = practitioner.practitionerServiceAllConsentGrantedUseCase(),
                kvConnectConsentInteractor = kvConnect.consentInteractor(),
                schedulerProvider = schedulerProvider,
                insuranceChecker = insuranceChecker()
            )
        }
}

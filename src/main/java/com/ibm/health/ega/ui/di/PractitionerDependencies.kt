/*
 * Builds the practitioner feature's use cases, mostly by combining consent and connection
 * interactors from other features reached through egaDeps (gdt, kvConnect, document, inbox,
 * organization). Only generatePractitionersUseCase and interactor() come from the
 * PractitionerProvider, which is fetched through its factory on each call with the shared
 * communication configuration. The class keeps no state, so every function returns new objects.
 */
package com.ibm.health.ega.ui.di

import com.ibm.ega.android.practitioner.PractitionerProvider
import com.ibm.health.ega.ui.practitioner.detail.presentation.PractitionerDetailPresentationMapper
import com.ibm.health.ega.ui.practitioner.detail.usecase.GetPractitionerDetailPresentationUseCase
import com.ibm.health.ega.ui.practitioner.usecase.ActivatePractitionerServiceUseCase
import com.ibm.health.ega.ui.practitioner.usecase.DeactivatePractitionerServiceUseCase
import com.ibm.health.ega.ui.practitioner.usecase.PractitionerServiceAllConsentGrantedUseCase
import com.ibm.health.ega.ui.practitioner.usecase.PractitionerServiceConsentGrantedUseCase
import com.ibm.health.ega.ui.practitioner.utils.PractitionerPresentationFilter
import com.ibm.health.ui.config.huiDeps

internal class PractitionerDependencies {

    private fun providerConfiguration() = PractitionerProvider.Configuration(
        communicationConfiguration = egaDeps.communication.communicationProviderConfig()
    )

    private fun practitionerProvider() = PractitionerProvider.Factory.get(configuration = providerConfiguration())
    /**
     * Activation needs the GDT consent interactor and the KV-Connect interactor. Deactivation
     * below additionally needs the KV-Connect consent interactor.
     */
    fun activatePractitionerServiceUseCase() = ActivatePractitionerServiceUseCase(
        gdtConsentInteractor = egaDeps.gdt.consentInteractor(),
        kvConnectInteractor = egaDeps.kvConnect.interactor()
    )

    fun deactivatePractitionerServiceUseCase() =
        DeactivatePractitionerServiceUseCase(
            gdtConsentInteractor = egaDeps.gdt.consentInteractor(),
            kvConnectInteractor = egaDeps.kvConnect.interactor(),
            kvConsentConnectInteractor = egaDeps.kvConnect.consentInteractor()
        )

    fun generatePractitionersUseCase() =
        practitionerProvider().provideGeneratePractitionersUseCase()

    /**
     * The detail use case pulls in the document, inbox and organization features. It receives the
     * organization interactor and an info provider built around a separate organization interactor
     * instance.
     */
    fun getPractitionerDetailPresentationUseCase() =
        GetPractitionerDetailPresentationUseCase(
            practitionerInteractor = interactor(),
            kvConnectWrapperInteractor = egaDeps.document.kvConnectWrapperInteractor(),
            loadInboxMessageListUseCase = egaDeps.inbox.loadInboxMessageListUseCase(),
            presentationMapper = practitionerDetailPresentationMapper(),
            organizationInteractor = egaDeps.organization.interactor(),
            organizationInfoProvider = egaDeps.organization.infoProvider()
        )
    fun interactor() = practitionerProvider().providePractitionerInteractor()
    /**
     * The resource provider here comes from huiDeps, whereas the notification mappers use
     * androidDeps.
     */
    fun practitionerDetailPresentationMapper() = PractitionerDetailPresentationMapper(huiDeps.resourceProvider)
    /**
     * This and practitionerServiceConsentGrantedUseCase take the same two consent interactors,
     * KV-Connect and GDT, each freshly requested from egaDeps.
     */
    fun practitionerServiceAllConsentGrantedUseCase() =
        PractitionerServiceAllConsentGrantedUseCase(
            kvConnectConsentInteractor = egaDeps.kvConnect.consentInteractor(),
            gdtConsentInteractor = egaDeps.gdt.consentInteractor()
        )
    fun practitionerServiceConsentGrantedUseCase() =
        PractitionerServiceConsentGrantedUseCase(
            kvConnectConsentInteractor = egaDeps.kvConnect.consentInteractor(),
            gdtConsentInteractor = egaDeps.gdt.consentInteractor()
        )
    fun presentationFilter() =
        PractitionerPresentationFilter()

}

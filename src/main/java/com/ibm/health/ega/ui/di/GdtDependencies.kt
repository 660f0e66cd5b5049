package com.ibm.health.ega.ui.di

import com.ibm.ega.android.gdt.GdtProvider

/**
 * This class provides dependencies of the eGA SDK which are required for the GDT feature implementation.
 */
class GdtDependencies {
    /**
     * Provides the gdt profile interactor.
     */
    fun profileInteractor() = gdtProvider().provideGdtProfileInteractor()

    /**
     * Provides the gdt registration use case.
     */
    fun registrationUseCase() = gdtProvider().provideGdtRegistrationUseCase()

    /**
     * Provides the gdt consent interactor.
     */
    fun consentInteractor() = gdtProvider().provideGdtConsentInteractor()

    /**
     * No provider is held here. Every public method builds a new configuration from the
     * communication config and asks GdtProvider.Factory for a provider.
     */
    private fun gdtProvider() = GdtProvider.Factory.get(providerConfiguration())

    private fun providerConfiguration() =
        GdtProvider.Configuration(
            egaDeps.communication.communicationProviderConfig()
        )
}

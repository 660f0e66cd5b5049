/*
 * Provides the organization interactor, obtained from OrganizationProvider.Factory.get with the
 * shared communication configuration, and wraps it in an OrganizationInfoProvider. Nothing is
 * cached, so each call goes through the factory again.
 */
package com.ibm.health.ega.ui.di

import com.ibm.ega.android.organization.OrganizationProvider
import com.ibm.health.ega.ui.practitioner.utils.OrganizationInfoProvider

internal class OrganizationDependencies {

    private fun providerConfiguration() = OrganizationProvider.Configuration(
        communicationConfiguration = egaDeps.communication.communicationProviderConfig()
    )

    private fun organizationProvider() = OrganizationProvider.Factory.get(configuration = providerConfiguration())
    fun interactor() = organizationProvider().provideOrganizationInteractor()
    fun infoProvider() = OrganizationInfoProvider(organizationInteractor = interactor())
}

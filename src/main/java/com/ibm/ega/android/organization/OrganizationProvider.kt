/*
 * Builds the organization module's dependency graph from a communication configuration and hands
 * out its organization interactor. Instances come only from Factory.create, because the
 * constructor is private, and each provider builds its component once.
 */
package com.ibm.ega.android.organization

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import com.ibm.ega.android.practitioner.di.OrganizationComponent

class OrganizationProvider private constructor(configuration: Configuration) :
    DependencyProvider {

    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration
    )

    object Factory : DependencyProvider.Factory<Configuration, OrganizationProvider>() {
        override fun create(configuration: Configuration): OrganizationProvider =
            OrganizationProvider(configuration)
    }

    /**
     * The component is created during construction and then reused by every later call on this
     * provider.
     */
    private val component = OrganizationComponent.create(configuration)

    /**
     * Each call asks the component's interactor provider through get(), so sharing of instances
     * follows the component's own scoping.
     */
    fun provideOrganizationInteractor(): EgaOrganizationInteractor = component.organizationInteractor.get()
}

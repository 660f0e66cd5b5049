/*
 * Builds a singleton-scoped Dagger graph from OrganizationModule around a caller-supplied
 * OrganizationProvider.Configuration, and exposes the organization interactor lazily so it is
 * constructed only when first requested.
 */
package com.ibm.ega.android.practitioner.di

import com.ibm.ega.android.organization.OrganizationProvider
import com.ibm.ega.android.organization.di.OrganizationModule
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Component(modules = [OrganizationModule::class])
@Singleton
interface OrganizationComponent {

    val organizationInteractor: Lazy<EgaOrganizationInteractor>
    @Component.Builder
    interface OrganizationComponentBuilder {
        fun build(): OrganizationComponent

        @BindsInstance
        fun configuration(configuration: OrganizationProvider.Configuration): OrganizationComponentBuilder
    }

    companion object {
        /**
         * The generated builder rejects build() when the configuration was never set, so create
         * always binds it first.
         */
        fun create(configuration: OrganizationProvider.Configuration): OrganizationComponent = DaggerOrganizationComponent.builder()
            .configuration(configuration)
            .build()
    }
}

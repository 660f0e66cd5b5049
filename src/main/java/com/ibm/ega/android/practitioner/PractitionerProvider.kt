/*
 * Serves as the public entry point to the practitioner feature, handing out interactors and use
 * cases built by a Dagger PractitionerComponent. The private constructor means instances come only
 * from Factory.create, which builds a fresh component from the given configuration. Each provide
 * method reads an entry from that component and casts it to its public Ega interface type.
 */
package com.ibm.ega.android.practitioner

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.practitioner.di.PractitionerComponent
import com.ibm.ega.android.practitioner.usecase.EgaGeneratePractitionersUseCase
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionerDetailsUseCase
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionersWithOrganizationsUseCase

class PractitionerProvider private constructor(
    configuration: Configuration
) : DependencyProvider {
    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    /**
     * Created once per provider, and every provide method below reads from it.
     */
    private val component: PractitionerComponent = PractitionerComponent.create(configuration)

    fun provideGetPractitionersWithOrganizationsUseCase() =
        component.getPractitionersWithOrganizationsUseCase.get() as EgaGetPractitionersWithOrganizationsUseCase


    fun providePractitionerInteractor() =
        component.practitionerInteractor.get() as EgaPractitionerInteractor

    fun provideGeneratePractitionersUseCase() =
        component.generatePractitionersUseCase.get() as EgaGeneratePractitionersUseCase

    fun provideGetPractitionerDetailsUseCase() =
        component.practitionerDetailsUseCase.get() as EgaGetPractitionerDetailsUseCase

    /**
     * Each create call yields a new provider with its own component, so instances are not shared
     * across providers.
     */
    object Factory : DependencyProvider.Factory<Configuration, PractitionerProvider>() {
        override fun create(configuration: Configuration) = PractitionerProvider(configuration)
    }
}

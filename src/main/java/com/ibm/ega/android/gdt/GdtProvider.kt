/*
 * Hands out the consent interactor, profile interactor and registration use case that a
 * GdtComponent builds from the given Configuration. The constructor is private, so instances come
 * only from Factory.create.
 */
package com.ibm.ega.android.gdt

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.gdt.di.GdtComponent
import com.ibm.ega.android.gdt.usecase.EgaGdtRegistrationUseCase

class GdtProvider private constructor(configuration: Configuration) : DependencyProvider {

    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration
    )

    /**
     * Created once, during construction, so each provider holds its own component.
     */
    private val gdtComponent =
        GdtComponent.create(configuration)

    /**
     * Every provide call goes to the component's get(), and this class adds no caching of its own.
     */
    fun provideGdtConsentInteractor(): EgaGDTConsentInteractor =
        gdtComponent.gdtConsentInteractor.get()

    fun provideGdtProfileInteractor(): EgaGdtProfileInteractor =
        gdtComponent.gdtProfileInteractor.get()

    fun provideGdtRegistrationUseCase(): EgaGdtRegistrationUseCase =
        gdtComponent.gdtRegistrationUseCase.get()

    object Factory :
        DependencyProvider.Factory<Configuration, GdtProvider>() {
        override fun create(configuration: Configuration): GdtProvider =
            GdtProvider(configuration)
    }
}

/*
 * Turns a configuration into one anamnesis component per provider and hands out the anamnesis
 * interactor from it.
 */
package com.ibm.ega.android.anamnesis

import com.ibm.ega.android.anamnesis.di.AnamnesisComponent
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider

/**
 * Anamnesis service provider. Instances come only from Factory, because the constructor is private.
 */
class AnamnesisProvider private constructor(configuration: Configuration) : DependencyProvider {

    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    /**
     * Built once, when the provider is constructed; every interactor request goes through this
     * component.
     */
    private val component: AnamnesisComponent = AnamnesisComponent.create(configuration)

    object Factory : DependencyProvider.Factory<Configuration, AnamnesisProvider>() {

        override fun create(configuration: Configuration): AnamnesisProvider = AnamnesisProvider(configuration)
    }

    /**
     * Each call asks the component's provider again, so whether the same interactor comes back
     * depends on how that binding is scoped.
     */
    fun provideAnamnesisInteractor(): EgaAnamnesisInteractor = component.anamnesisInteractor.get()
}

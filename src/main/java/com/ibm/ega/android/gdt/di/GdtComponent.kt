package com.ibm.ega.android.gdt.di

import com.ibm.ega.android.gdt.EgaGdtProfileInteractor
import com.ibm.ega.android.gdt.GdtProvider
import com.ibm.ega.android.gdt.interactor.GdtConsentInteractor
import com.ibm.ega.android.gdt.usecase.EgaGdtRegistrationUseCase

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

/**
 * Dependency injection component that provides instances to the [com.ibm.ega.android.gdt.GdtProvider].
 */
@Component(modules = [GdtModule::class])
@Singleton
interface GdtComponent {

    /**
     * Held as Dagger Lazy, so the interactor and what it needs, such as the communication provider
     * and data sources, are only built on the first get().
     */
    val gdtConsentInteractor: Lazy<GdtConsentInteractor>

    val gdtProfileInteractor: Lazy<EgaGdtProfileInteractor>

    val gdtRegistrationUseCase: Lazy<EgaGdtRegistrationUseCase>

    /**
     * Each call builds a new component, and singletons are per component, so two calls give two
     * separate graphs.
     */
    companion object {

        /**
         * Creates a new instance of [GdtComponent] using [GdtProvider.Configuration] given by the host Android App.
         *
         * @param configuration [GdtProvider.Configuration] as the configuration for the component.
         */
        fun create(configuration: GdtProvider.Configuration): GdtComponent =
            DaggerGdtComponent.builder().configuration(configuration).build()
    }

    /**
     * Builder class for [GdtComponent].
     */
    @Component.Builder
    interface GdtComponentBuilder {

        /**
         * Configuration for the GdtComponent.
         */
        @BindsInstance
        fun configuration(configuration: GdtProvider.Configuration): GdtComponentBuilder

        /**
         * Builds the [GdtComponent].
         */
        fun build(): GdtComponent
    }
}

/*
 * Builds the Dagger graph for anamnesis from a single configuration object. It hands out the
 * interactor lazily, so the interactor is not constructed until first use.
 */
package com.ibm.ega.android.anamnesis.di

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(modules = [AnamnesisModule::class])
interface AnamnesisComponent {

    val anamnesisInteractor: Lazy<EgaAnamnesisInteractor>

    companion object {

        // This is the entry point. The configuration is bound through the builder as an instance,
        // so every provider that asks for it receives this same object.
        fun create(configuration: AnamnesisProvider.Configuration): AnamnesisComponent {
            return DaggerAnamnesisComponent.builder()
                .configuration(configuration)
                .build()
        }
    }

    @Component.Builder
    interface AnamnesisComponentBuilder {

        @BindsInstance
        fun configuration(configuration: AnamnesisProvider.Configuration): AnamnesisComponentBuilder

        fun build(): AnamnesisComponent
    }
}

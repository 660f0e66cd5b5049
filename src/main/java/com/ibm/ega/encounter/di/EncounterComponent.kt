/*
 * Dagger component that builds the encounter library's object graph from an
 * EncounterProvider.Configuration and hands out the encounter, feature-toggle and medical-case
 * interactors. Each interactor is exposed as a Lazy, so it is created only on the first get() and
 * then reused. The @Singleton scope also makes it one instance per component.
 */
package com.ibm.ega.encounter.di

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

/**
 * Dagger component for the Encounter library.
 */
@Singleton
@Component(modules = [EncounterModule::class])
internal interface EncounterComponent {

    val encounterInteractor: Lazy<EgaEncounterInteractor>

    val featureToggleInteractor: Lazy<EgaFeatureToggleInteractor>

    val medicalCaseInteractor: Lazy<EgaMedicalCaseInteractor>

    @Component.Builder
    interface EncounterComponentBuilder {
        fun build(): EncounterComponent

        @BindsInstance
        fun configuration(configuration: EncounterProvider.Configuration): EncounterComponentBuilder
    }

    companion object {

        /**
         * Entry point for callers. If configuration(...) is left out, build() throws
         * IllegalStateException, so creation goes through this method, which always supplies the
         * configuration.
         */
        fun create(configuration: EncounterProvider.Configuration): EncounterComponent =
            DaggerEncounterComponent.builder().configuration(configuration).build()
    }
}

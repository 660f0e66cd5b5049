/*
 * Exposes the encounter, feature-toggle and medical-case interactors built by an
 * EncounterComponent. That component is created once per provider from the given communication
 * configuration. Instances come only through Factory, because the constructor is private.
 */
package com.ibm.ega.encounter

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.encounter.di.EncounterComponent
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

/**
 * Provides the interactors of the encounter component.
 */
class EncounterProvider private constructor(configuration: Configuration) : DependencyProvider {

    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration
    )

    private val encounterComponent = EncounterComponent.create(configuration)

    /**
     * Each call fetches from the component through get(), so whether callers share one instance
     * depends on how the component scopes it.
     */
    fun provideEncounterInteractor(): EgaEncounterInteractor =
        encounterComponent.encounterInteractor.get()

    fun provideFeatureToggleInteractor(): EgaFeatureToggleInteractor =
        encounterComponent.featureToggleInteractor.get()

    fun provideMedicalCaseInteractor(): EgaMedicalCaseInteractor =
        encounterComponent.medicalCaseInteractor.get()

    object Factory : DependencyProvider.Factory<Configuration, EncounterProvider>() {
        override fun create(configuration: Configuration): EncounterProvider =
            EncounterProvider(configuration)
    }
}

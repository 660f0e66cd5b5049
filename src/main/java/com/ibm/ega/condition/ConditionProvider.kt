package com.ibm.ega.condition

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.condition.di.ConditionComponent
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

/**
 * Condition service provider.
 */
class ConditionProvider private constructor(configuration: Configuration) : DependencyProvider {

    /**
     * Condition component.
     */
    private val component =
        ConditionComponent.create(configuration)

    /**
     * Provide instance of Condition Interactor.
     */
    fun provideConditionInteractor(): EgaConditionInteractor =
        component.conditionInteractor.get() as EgaConditionInteractor

    /**
     * Provide instance of FeatureToggle.
     */
    fun provideFeatureToggleInteractor(): EgaFeatureToggleInteractor =
        component.featureToggleInteractor.get() as EgaFeatureToggleInteractor

    /**
     * Provide instance of MedicalCase interactor.
     */
    fun provideMedicalCaseInteractor(): EgaMedicalCaseInteractor =
        component.medicalCaseInteractor.get() as EgaMedicalCaseInteractor

    /**
     * Configuration attributes for Condition module.
     */
    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    /**
     * Provider instance factory.
     */
    object Factory : DependencyProvider.Factory<Configuration, ConditionProvider>() {
        /**
         * Returns an instance of [ConditionProvider] for given [Configuration].
         */
        override fun create(configuration: Configuration): ConditionProvider = ConditionProvider(configuration)
    }
}

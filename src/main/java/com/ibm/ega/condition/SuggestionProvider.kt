package com.ibm.ega.condition

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.condition.suggestion.di.SuggestionComponent

/**
 * Suggestion service provider.
 */
class SuggestionProvider private constructor(configuration: Configuration) : DependencyProvider {

    /**
     * Suggestion component.
     */
    private val component = SuggestionComponent.create(configuration)

    /**
     * Provide instance of [EgaSuggestionInteractor].
     */
    fun provideSuggestionInteractor(): EgaSuggestionInteractor =
        component.getSuggestionInteractor().get() as EgaSuggestionInteractor

    /**
     * Configuration attributes for Suggestion module.
     */
    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    /**
     * Provider instance factory.
     */
    object Factory : DependencyProvider.Factory<Configuration, SuggestionProvider>() {
        /**
         * Returns an instance of [SuggestionProvider] for given [Configuration].
         */
        override fun create(configuration: Configuration): SuggestionProvider = SuggestionProvider(configuration)
    }
}

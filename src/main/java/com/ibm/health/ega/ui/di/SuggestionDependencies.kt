/*
 * Provides the suggestion interactor from a SuggestionProvider that is configured only with the
 * shared communication config and is requested again on each interactor() call.
 */
package com.ibm.health.ega.ui.di

import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.SuggestionProvider

class SuggestionDependencies {

    private fun createSuggestionProviderConfig(): SuggestionProvider.Configuration =
        SuggestionProvider.Configuration(egaDeps.communication.communicationProviderConfig())

    private fun createSuggestionProvider() = SuggestionProvider.Factory.get(createSuggestionProviderConfig())

    fun interactor(): EgaSuggestionInteractor = createSuggestionProvider().provideSuggestionInteractor()

}

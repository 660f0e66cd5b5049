/*
 * Declares the Dagger component that builds the suggestion feature from a
 * SuggestionProvider.Configuration and exposes the converter and interactor lazily.
 */
package com.ibm.ega.condition.suggestion.di

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.SuggestionProvider
import com.ibm.ega.condition.suggestion.models.dto.SuggestionDTO
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

/**
 * Dagger injection component for [SuggestionProvider].
 */
@Component(modules = [SuggestionModule::class])
@Singleton
interface SuggestionComponent {

    @Component.Builder
    interface SuggestionComponentBuilder {

        /**
         * The configuration is bound as an instance, so it must be supplied before build() and is
         * then injectable into the module's providers.
         */
        @BindsInstance
        fun configuration(
            configuration: SuggestionProvider.Configuration
        ): SuggestionComponentBuilder

        fun build(): SuggestionComponent

    }

    fun getSuggestionConverter(): Lazy<ModelConverter<SuggestionDTO, Suggestion>>

    fun getSuggestionInteractor(): Lazy<EgaSuggestionInteractor>

    companion object {
        // Uses the Dagger-generated builder; each call creates a new component with its own set of
        // singletons.
        fun create(configuration: SuggestionProvider.Configuration): SuggestionComponent =
            DaggerSuggestionComponent.builder().configuration(configuration).build()
    }
}

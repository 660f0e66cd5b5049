/*
 * Turns the module's provideMetaConverter into a provider. Each get fetches the communication
 * provider and passes it in, and a null result throws NullPointerException.
 * DaggerSuggestionComponent memoizes both this factory and the communication provider, so within
 * one component the module method runs at most once and always receives the same communication
 * provider.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SuggestionModule_ProviderModule_ProvideMetaConverterFactory
    implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final SuggestionModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public SuggestionModule_ProviderModule_ProvideMetaConverterFactory(
      SuggestionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProviderProvider) {
    this.module = module;
    this.communicationProvider = communicationProviderProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    // The communication provider is resolved before the module is called. If that lookup throws,
    // the module method never runs.
    return Preconditions.checkNotNullFromProvides(
        module.provideMetaConverter(communicationProvider.get()));
  }

  public static SuggestionModule_ProviderModule_ProvideMetaConverterFactory
      create(
          SuggestionModule.ProviderModule module,
          Provider<CommunicationProvider> communicationProviderProvider) {
    return new SuggestionModule_ProviderModule_ProvideMetaConverterFactory(
        module, communicationProviderProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideMetaConverter(
      SuggestionModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // Skips the provider indirection, so the caller decides which communication provider is passed
    // and whether the result is reused.
    return Preconditions.checkNotNullFromProvides(
        instance.provideMetaConverter(communicationProvider));
  }
}

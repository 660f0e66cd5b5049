/*
 * Supplies a SuggestionNetworkDataSource by drawing a communication provider, a suggestion URL and
 * a SuggestionConverter from their providers and passing them to the module in that order. A null
 * result throws NullPointerException. In DaggerSuggestionComponent the first two providers are
 * memoized but the converter provider is not, so each get here would build a fresh converter.
 * Because that component wraps this factory in DoubleCheck, get runs once and exactly one
 * converter ends up in the data source.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.condition.suggestion.converter.SuggestionConverter;
import com.ibm.ega.condition.suggestion.data.SuggestionNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SuggestionModule_ProviderModule_ProvideSuggestionNetworkDataSourceFactory
    implements Factory<SuggestionNetworkDataSource> {
  private final SuggestionModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<String> suggestionUrl;

  private final Provider<SuggestionConverter> suggestionConverter;

  public SuggestionModule_ProviderModule_ProvideSuggestionNetworkDataSourceFactory(
      SuggestionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProviderProvider,
      Provider<String> suggestionUrlProvider,
      Provider<SuggestionConverter> suggestionConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProviderProvider;
    this.suggestionUrl = suggestionUrlProvider;
    this.suggestionConverter = suggestionConverterProvider;
  }

  @Override
  public SuggestionNetworkDataSource get() {
    // Providers are read left to right. If one throws, the later ones are not asked and the module
    // is not called.
    return Preconditions.checkNotNullFromProvides(
        module.provideSuggestionNetworkDataSource(
            communicationProvider.get(), suggestionUrl.get(), suggestionConverter.get()));
  }

  public static SuggestionModule_ProviderModule_ProvideSuggestionNetworkDataSourceFactory create(
      SuggestionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProviderProvider,
      Provider<String> suggestionUrlProvider,
      Provider<SuggestionConverter> suggestionConverterProvider) {
    return new SuggestionModule_ProviderModule_ProvideSuggestionNetworkDataSourceFactory(
        module, communicationProviderProvider, suggestionUrlProvider, suggestionConverterProvider);
  }

  public static SuggestionNetworkDataSource provideSuggestionNetworkDataSource(
      SuggestionModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      String suggestionUrl,
      SuggestionConverter suggestionConverter) {
    // With plain arguments the caller controls sharing. For example, passing the same converter to
    // two calls gives two data sources that share it.
    return Preconditions.checkNotNullFromProvides(
        instance.provideSuggestionNetworkDataSource(
            communicationProvider, suggestionUrl, suggestionConverter));
  }
}

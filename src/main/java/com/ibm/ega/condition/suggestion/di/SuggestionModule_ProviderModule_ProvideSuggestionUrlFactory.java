/*
 * Derives the suggestion URL by handing the configuration to the module's provideSuggestionUrl,
 * reading the configuration again at each get. A null URL throws NullPointerException here. The
 * component memoizes this factory, so the module is consulted once and the same string reaches the
 * network data source.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.condition.SuggestionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SuggestionModule_ProviderModule_ProvideSuggestionUrlFactory
    implements Factory<String> {
  private final SuggestionModule.ProviderModule module;

  private final Provider<SuggestionProvider.Configuration> configuration;

  public SuggestionModule_ProviderModule_ProvideSuggestionUrlFactory(
      SuggestionModule.ProviderModule module,
      Provider<SuggestionProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configuration = configurationProvider;
  }

  @Override
  public String get() {
    // The configuration provider is resolved first, then the module's string is checked for null
    // before being returned.
    return Preconditions.checkNotNullFromProvides(
        module.provideSuggestionUrl(configuration.get()));
  }

  public static SuggestionModule_ProviderModule_ProvideSuggestionUrlFactory create(
      SuggestionModule.ProviderModule module,
      Provider<SuggestionProvider.Configuration> configurationProvider) {
    return new SuggestionModule_ProviderModule_ProvideSuggestionUrlFactory(
        module, configurationProvider);
  }

  public static String provideSuggestionUrl(
      SuggestionModule.ProviderModule instance, SuggestionProvider.Configuration configuration) {
    // Same module call and null check as get, for callers that already hold a configuration.
    return Preconditions.checkNotNullFromProvides(instance.provideSuggestionUrl(configuration));
  }
}

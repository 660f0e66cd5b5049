/*
 * Adapts the module's provideCommunicationProvider method to the Provider interface, reading the
 * configuration from its provider on every get. The result is null-checked, so a null from the
 * module throws NullPointerException instead of reaching dependents. No caching happens here;
 * DaggerSuggestionComponent wraps this factory in DoubleCheck so it gets one shared instance. The
 * static provideCommunicationProvider makes the same call and check for callers that hold the
 * module and configuration directly.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.condition.SuggestionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SuggestionModule_ProviderModule_ProvideCommunicationProviderFactory
    implements Factory<CommunicationProvider> {
  private final SuggestionModule.ProviderModule module;

  private final Provider<SuggestionProvider.Configuration> configuration;

  public SuggestionModule_ProviderModule_ProvideCommunicationProviderFactory(
      SuggestionModule.ProviderModule module,
      Provider<SuggestionProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configuration = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    // The configuration provider is asked first, then the module runs and its return value is
    // checked for null.
    return Preconditions.checkNotNullFromProvides(
        module.provideCommunicationProvider(configuration.get()));
  }

  public static SuggestionModule_ProviderModule_ProvideCommunicationProviderFactory
      create(
          SuggestionModule.ProviderModule module,
          Provider<SuggestionProvider.Configuration> configurationProvider) {
    return new SuggestionModule_ProviderModule_ProvideCommunicationProviderFactory(
        module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(
      SuggestionModule.ProviderModule instance, SuggestionProvider.Configuration configuration) {
    // No provider is involved, so each call runs the module method again and any reuse depends on
    // the module.
    return Preconditions.checkNotNullFromProvides(
        instance.provideCommunicationProvider(configuration));
  }
}

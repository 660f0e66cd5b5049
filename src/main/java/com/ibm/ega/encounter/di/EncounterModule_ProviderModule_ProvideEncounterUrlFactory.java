/*
 * Derives the encounter URL string from the configuration. get() reads the configuration and calls
 * the module's provideEncounterUrl, rejecting a null result. The component memoizes this factory,
 * so the URL is computed once per component.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideEncounterUrlFactory implements Factory<String> {
  private final EncounterModule.ProviderModule module;

  private final Provider<EncounterProvider.Configuration> configurationProvider;

  public EncounterModule_ProviderModule_ProvideEncounterUrlFactory(EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // The configuration provider here wraps the builder's configuration object, so every call sees
    // the same configuration.
    return provideEncounterUrl(module, configurationProvider.get());
  }

  public static EncounterModule_ProviderModule_ProvideEncounterUrlFactory create(
      EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    return new EncounterModule_ProviderModule_ProvideEncounterUrlFactory(module, configurationProvider);
  }

  public static String provideEncounterUrl(EncounterModule.ProviderModule instance,
      EncounterProvider.Configuration configuration) {
    // A null URL from the module fails immediately with NullPointerException instead of reaching
    // the network data source.
    return Preconditions.checkNotNullFromProvides(instance.provideEncounterUrl(configuration));
  }
}

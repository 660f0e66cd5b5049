/*
 * Supplies the immunization service URL string that the module derives from the immunization
 * configuration. get() reads the configuration provider each time and passes the value to
 * provideImmunizationUrl, so the URL follows whatever configuration that provider returns.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.immunization.ImmunizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideImmunizationUrlFactory implements Factory<String> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<ImmunizationProvider.Configuration> configurationProvider;

  public ImmunizationModule_ProviderModule_ProvideImmunizationUrlFactory(
      ImmunizationModule.ProviderModule module,
      Provider<ImmunizationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // Computed again on every call; nothing is cached in this factory.
    return provideImmunizationUrl(module, configurationProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideImmunizationUrlFactory create(
      ImmunizationModule.ProviderModule module,
      Provider<ImmunizationProvider.Configuration> configurationProvider) {
    return new ImmunizationModule_ProviderModule_ProvideImmunizationUrlFactory(module, configurationProvider);
  }

  public static String provideImmunizationUrl(ImmunizationModule.ProviderModule instance,
      ImmunizationProvider.Configuration configuration) {
    // A null URL from the module becomes a NullPointerException instead of reaching the data
    // sources.
    return Preconditions.checkNotNullFromProvides(instance.provideImmunizationUrl(configuration));
  }
}

/*
 * Builds a CommunicationProvider from the immunization configuration by delegating to the module's
 * provideCommunicationProvider. get() reads the configuration provider on each call, so a change
 * in what that provider returns is picked up the next time get() is called.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.immunization.ImmunizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<ImmunizationProvider.Configuration> configurationProvider;

  public ImmunizationModule_ProviderModule_ProvideCommunicationProviderFactory(
      ImmunizationModule.ProviderModule module,
      Provider<ImmunizationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    // Not scoped here: two get() calls invoke the module twice and may return two different
    // communication providers.
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideCommunicationProviderFactory create(
      ImmunizationModule.ProviderModule module,
      Provider<ImmunizationProvider.Configuration> configurationProvider) {
    return new ImmunizationModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(
      ImmunizationModule.ProviderModule instance,
      ImmunizationProvider.Configuration configuration) {
    // A null result from the module becomes a NullPointerException instead of a null dependency.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}

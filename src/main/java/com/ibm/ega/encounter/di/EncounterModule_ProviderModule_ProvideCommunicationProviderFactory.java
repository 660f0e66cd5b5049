/*
 * Supplies the CommunicationProvider binding. get() reads the configuration from its provider and
 * passes it to the module's provideCommunicationProvider. The static provide method also lets
 * callers invoke the module directly. A null result from the module fails with
 * NullPointerException.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final EncounterModule.ProviderModule module;

  private final Provider<EncounterProvider.Configuration> configurationProvider;

  public EncounterModule_ProviderModule_ProvideCommunicationProviderFactory(EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    // The configuration is resolved on every call. Caching of the result is left to the wrapper
    // the component places around this factory.
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static EncounterModule_ProviderModule_ProvideCommunicationProviderFactory create(
      EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    return new EncounterModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(EncounterModule.ProviderModule instance,
      EncounterProvider.Configuration configuration) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so this
    // method never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}

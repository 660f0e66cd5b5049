/*
 * Supplies a CommunicationProvider built from ProcedureProvider.Configuration through the module.
 * The OkHttpClient and network-data-source factories take this type through their providers.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.procedure.ProcedureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final ProcedureModule.ProviderModule module;

  private final Provider<ProcedureProvider.Configuration> configuration;

  public ProcedureModule_ProviderModule_ProvideCommunicationProviderFactory(
      ProcedureModule.ProviderModule module, Provider<ProcedureProvider.Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public CommunicationProvider get() {
    // The configuration is fetched again on every call and the module method runs again; nothing
    // is cached in this factory.
    return provideCommunicationProvider(module, configuration.get());
  }

  public static ProcedureModule_ProviderModule_ProvideCommunicationProviderFactory create(
      ProcedureModule.ProviderModule module, Provider<ProcedureProvider.Configuration> configuration) {
    return new ProcedureModule_ProviderModule_ProvideCommunicationProviderFactory(module, configuration);
  }

  public static CommunicationProvider provideCommunicationProvider(ProcedureModule.ProviderModule instance,
      ProcedureProvider.Configuration configuration) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}

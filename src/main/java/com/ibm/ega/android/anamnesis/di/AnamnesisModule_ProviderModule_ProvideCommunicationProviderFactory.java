package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.AnamnesisProvider;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the CommunicationProvider from the configuration. Each get() re-reads the configuration
 * provider and calls the module again.
 */
public final class AnamnesisModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final AnamnesisModule.ProviderModule module;

  private final Provider<AnamnesisProvider.Configuration> configurationProvider;

  public AnamnesisModule_ProviderModule_ProvideCommunicationProviderFactory(
      AnamnesisModule.ProviderModule module,
      Provider<AnamnesisProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static AnamnesisModule_ProviderModule_ProvideCommunicationProviderFactory create(
      AnamnesisModule.ProviderModule module,
      Provider<AnamnesisProvider.Configuration> configurationProvider) {
    return new AnamnesisModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(
      AnamnesisModule.ProviderModule instance, AnamnesisProvider.Configuration configuration) {
    // The module must not return null; checkNotNullFromProvides throws NullPointerException at
    // resolution time if it does.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}

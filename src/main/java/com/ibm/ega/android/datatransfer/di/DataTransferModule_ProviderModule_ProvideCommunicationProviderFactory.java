/*
 * Supplies a CommunicationProvider that the ProviderModule builds from a
 * DataTransferProvider.Configuration. get() reads the configuration from its Provider on every
 * call and passes it to the static provideCommunicationProvider. That method invokes the module
 * and turns a null result into a NullPointerException.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.datatransfer.DataTransferProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<DataTransferProvider.Configuration> configurationProvider;

  public DataTransferModule_ProviderModule_ProvideCommunicationProviderFactory(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    // Nothing is cached here, so each call reaches the module again; whether that yields a new
    // CommunicationProvider depends on the module.
    return provideCommunicationProvider(module, configurationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideCommunicationProviderFactory create(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    return new DataTransferModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider provideCommunicationProvider(
      DataTransferModule.ProviderModule instance, DataTransferProvider.Configuration configuration) {
    // The instance parameter is dereferenced directly, so a null module throws before the
    // configuration is used.
    return Preconditions.checkNotNullFromProvides(instance.provideCommunicationProvider(configuration));
  }
}

/*
 * Supplies a String, derived from the data-transfer configuration, to a Dagger graph. get() pulls
 * a Configuration from its Provider and hands it to the module's provideDataTransferUrl, whose
 * result must not be null. The static create and provideDataTransferUrl let callers build the
 * factory, or run the same check without one.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.datatransfer.DataTransferProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideDataTransferUrlFactory implements Factory<String> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<DataTransferProvider.Configuration> configurationProvider;

  public DataTransferModule_ProviderModule_ProvideDataTransferUrlFactory(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // The configuration is fetched anew on every call and nothing is cached here, so each get()
    // runs the module method again.
    return provideDataTransferUrl(module, configurationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideDataTransferUrlFactory create(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    return new DataTransferModule_ProviderModule_ProvideDataTransferUrlFactory(module, configurationProvider);
  }

  public static String provideDataTransferUrl(DataTransferModule.ProviderModule instance,
      DataTransferProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataTransferUrl(configuration));
  }
}

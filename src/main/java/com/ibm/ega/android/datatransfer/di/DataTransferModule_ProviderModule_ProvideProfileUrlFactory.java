/*
 * Supplies the String that the module's provideProfileUrl derives from a Configuration. It has the
 * same shape as the data-transfer URL factory: the configuration is resolved on each get(), passed
 * through the static method, and checked for null.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.datatransfer.DataTransferProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideProfileUrlFactory implements Factory<String> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<DataTransferProvider.Configuration> configurationProvider;

  public DataTransferModule_ProviderModule_ProvideProfileUrlFactory(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // Nothing is cached, so a new module call happens on every get().
    return provideProfileUrl(module, configurationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideProfileUrlFactory create(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    return new DataTransferModule_ProviderModule_ProvideProfileUrlFactory(module, configurationProvider);
  }

  public static String provideProfileUrl(DataTransferModule.ProviderModule instance,
      DataTransferProvider.Configuration configuration) {
    // Returning null from the module raises a NullPointerException here, so consumers of this
    // String never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileUrl(configuration));
  }
}

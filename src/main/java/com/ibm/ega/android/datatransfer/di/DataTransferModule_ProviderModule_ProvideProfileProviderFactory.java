/*
 * Supplies a ProfileProvider to the graph by passing the Configuration from its Provider to the
 * module's provideProfileProvider. get() and the static provideProfileProvider share one path, so
 * both enforce the same non-null rule.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.datatransfer.DataTransferProvider;
import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideProfileProviderFactory implements Factory<ProfileProvider> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<DataTransferProvider.Configuration> configurationProvider;

  public DataTransferModule_ProviderModule_ProvideProfileProviderFactory(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ProfileProvider get() {
    // If the configuration provider throws, the module method is never reached; otherwise the
    // module's result is returned as is after the null check.
    return provideProfileProvider(module, configurationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideProfileProviderFactory create(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    return new DataTransferModule_ProviderModule_ProvideProfileProviderFactory(module, configurationProvider);
  }

  public static ProfileProvider provideProfileProvider(DataTransferModule.ProviderModule instance,
      DataTransferProvider.Configuration configuration) {
    // A null from the module ends in a NullPointerException here instead of an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideProfileProvider(configuration));
  }
}

/*
 * Supplies a String produced by the ProviderModule's provideCareProviderUrl from a
 * DataTransferProvider.Configuration that is fetched fresh on each get().
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.datatransfer.DataTransferProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The result is a plain String; this class does not check that it is a well-formed URL, only that
 * it is not null.
 */
public final class DataTransferModule_ProviderModule_ProvideCareProviderUrlFactory implements Factory<String> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<DataTransferProvider.Configuration> configurationProvider;

  public DataTransferModule_ProviderModule_ProvideCareProviderUrlFactory(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    // configurationProvider.get() runs before the module is called, so a failure there leaves the
    // module untouched.
    return provideCareProviderUrl(module, configurationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideCareProviderUrlFactory create(
      DataTransferModule.ProviderModule module,
      Provider<DataTransferProvider.Configuration> configurationProvider) {
    return new DataTransferModule_ProviderModule_ProvideCareProviderUrlFactory(module, configurationProvider);
  }

  public static String provideCareProviderUrl(DataTransferModule.ProviderModule instance,
      DataTransferProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideCareProviderUrl(configuration));
  }
}

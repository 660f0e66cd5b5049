/*
 * Hands out the care-provider cache, keyed by String or a supertype, by calling
 * provideCareProviderCache on the held module for each get. Nothing is cached here. The
 * data-transfer component wraps this factory in DoubleCheck, so its repository sees one cache.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.datatransfer.models.CareProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataTransferModule_ProviderModule_ProvideCareProviderCacheFactory implements Factory<Cache<? super String, CareProvider>> {
  private final DataTransferModule.ProviderModule module;

  public DataTransferModule_ProviderModule_ProvideCareProviderCacheFactory(
      DataTransferModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, CareProvider> get() {
    return provideCareProviderCache(module);
  }

  public static DataTransferModule_ProviderModule_ProvideCareProviderCacheFactory create(
      DataTransferModule.ProviderModule module) {
    return new DataTransferModule_ProviderModule_ProvideCareProviderCacheFactory(module);
  }

  public static Cache<? super String, CareProvider> provideCareProviderCache(
      DataTransferModule.ProviderModule instance) {
    // Throws NullPointerException when the module returns null, so the repository never receives a
    // null cache.
    return Preconditions.checkNotNullFromProvides(instance.provideCareProviderCache());
  }
}

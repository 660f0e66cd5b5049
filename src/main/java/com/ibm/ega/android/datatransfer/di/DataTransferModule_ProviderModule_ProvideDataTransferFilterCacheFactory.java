/*
 * Supplies a String-keyed cache whose values are lists of DataTransferState, from the
 * ProviderModule's provideDataTransferFilterCache. get() takes no Provider inputs and delegates
 * with the stored module. The static method throws a NullPointerException if the module returns
 * null.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.datatransfer.models.DataTransferState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

/**
 * The value type is List<DataTransferState>, so entries hold groups of states; the ? super String
 * key bound admits caches keyed by String or a supertype of it.
 */
public final class DataTransferModule_ProviderModule_ProvideDataTransferFilterCacheFactory implements Factory<Cache<? super String, List<DataTransferState>>> {
  private final DataTransferModule.ProviderModule module;

  public DataTransferModule_ProviderModule_ProvideDataTransferFilterCacheFactory(
      DataTransferModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, List<DataTransferState>> get() {
    return provideDataTransferFilterCache(module);
  }

  public static DataTransferModule_ProviderModule_ProvideDataTransferFilterCacheFactory create(
      DataTransferModule.ProviderModule module) {
    return new DataTransferModule_ProviderModule_ProvideDataTransferFilterCacheFactory(module);
  }

  public static Cache<? super String, List<DataTransferState>> provideDataTransferFilterCache(
      DataTransferModule.ProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataTransferFilterCache());
  }
}

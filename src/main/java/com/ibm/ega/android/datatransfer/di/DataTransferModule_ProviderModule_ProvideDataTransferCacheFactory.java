/*
 * Supplies a String-keyed cache of DataTransferState values from the ProviderModule's
 * provideDataTransferCache, with no other inputs. get() delegates to the static method, which
 * throws a NullPointerException if the module returns null.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.datatransfer.models.DataTransferState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The value type is a single DataTransferState, while the filter cache factory's values are lists
 * of them.
 */
public final class DataTransferModule_ProviderModule_ProvideDataTransferCacheFactory implements Factory<Cache<? super String, DataTransferState>> {
  private final DataTransferModule.ProviderModule module;

  public DataTransferModule_ProviderModule_ProvideDataTransferCacheFactory(
      DataTransferModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, DataTransferState> get() {
    return provideDataTransferCache(module);
  }

  public static DataTransferModule_ProviderModule_ProvideDataTransferCacheFactory create(
      DataTransferModule.ProviderModule module) {
    return new DataTransferModule_ProviderModule_ProvideDataTransferCacheFactory(module);
  }

  public static Cache<? super String, DataTransferState> provideDataTransferCache(
      DataTransferModule.ProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataTransferCache());
  }
}

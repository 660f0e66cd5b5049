/*
 * Supplies a cache keyed by DataPool that holds DataPoolSubscription values, taken from the
 * ProviderModule's provideDataPoolSubscriptionCache. The only dependency is the module, so get()
 * differs from the static method only in that get() uses the stored module.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.DataPool;
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Because of the ? super DataPool bound, a cache keyed by any supertype of DataPool also fits this
 * binding.
 */
public final class DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionCacheFactory implements Factory<Cache<? super DataPool, DataPoolSubscription>> {
  private final DataTransferModule.ProviderModule module;

  public DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionCacheFactory(
      DataTransferModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super DataPool, DataPoolSubscription> get() {
    return provideDataPoolSubscriptionCache(module);
  }

  public static DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionCacheFactory create(
      DataTransferModule.ProviderModule module) {
    return new DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionCacheFactory(module);
  }

  public static Cache<? super DataPool, DataPoolSubscription> provideDataPoolSubscriptionCache(
      DataTransferModule.ProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDataPoolSubscriptionCache());
  }
}

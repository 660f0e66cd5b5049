/*
 * Obtains the string-keyed Composition cache from
 * MedicationModule.ProviderModule.provideCompositionCache(). That method takes no arguments, so
 * the factory depends only on the module instance. Both get() and the static helper reject a null
 * cache with NullPointerException.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.Composition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideCompositionCacheFactory implements Factory<Cache<? super String, Composition>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideCompositionCacheFactory(MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Composition> get() {
    // The factory stores no result, so each get() call asks the module for the cache again.
    return Preconditions.checkNotNull(
        module.provideCompositionCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MedicationModule_ProviderModule_ProvideCompositionCacheFactory create(MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideCompositionCacheFactory(module);
  }

  /**
   * Proxies {@link MedicationModule.ProviderModule#provideCompositionCache()}.
   */
  public static Cache<? super String, Composition> provideCompositionCache(MedicationModule.ProviderModule instance) {
    // Static path for callers that already hold the module; the same null check applies.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositionCache());
  }
}

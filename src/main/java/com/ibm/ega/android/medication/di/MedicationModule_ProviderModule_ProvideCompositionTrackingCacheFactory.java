/*
 * Obtains the string-keyed CompositionTracking cache from
 * MedicationModule.ProviderModule.provideCompositionTrackingCache(), a no-argument method, so the
 * module instance is the factory's only state. Both get() and the static helper throw
 * NullPointerException rather than return a null cache.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideCompositionTrackingCacheFactory implements Factory<Cache<? super String, CompositionTracking>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideCompositionTrackingCacheFactory(MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, CompositionTracking> get() {
    // Calls the module on every get(); the factory keeps no copy of the cache it returned.
    return Preconditions.checkNotNull(
        module.provideCompositionTrackingCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MedicationModule_ProviderModule_ProvideCompositionTrackingCacheFactory create(MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideCompositionTrackingCacheFactory(module);
  }

  /**
   * Proxies {@link MedicationModule.ProviderModule#provideCompositionTrackingCache()}.
   */
  public static Cache<? super String, CompositionTracking> provideCompositionTrackingCache(
      MedicationModule.ProviderModule instance) {
    // Static path for callers that already hold the module; the same null check applies.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositionTrackingCache());
  }
}

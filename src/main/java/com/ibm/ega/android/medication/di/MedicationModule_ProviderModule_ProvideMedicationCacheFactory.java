/*
 * Supplies the medication item cache, keyed by string, by delegating to the provider module each
 * time a value is requested. get and the static provideMedicationCache share one path, so both
 * reject a null result.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.MedicationItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideMedicationCacheFactory implements Factory<Cache<? super String, MedicationItem>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideMedicationCacheFactory(MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, MedicationItem> get() {
    return provideMedicationCache(module);
  }

  public static MedicationModule_ProviderModule_ProvideMedicationCacheFactory create(MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideMedicationCacheFactory(module);
  }

  public static Cache<? super String, MedicationItem> provideMedicationCache(MedicationModule.ProviderModule module) {
    // Throws a NullPointerException if the module returns null, so consumers never receive a null
    // cache from this factory.
    return Preconditions.checkNotNullFromProvides(module.provideMedicationCache());
  }
}

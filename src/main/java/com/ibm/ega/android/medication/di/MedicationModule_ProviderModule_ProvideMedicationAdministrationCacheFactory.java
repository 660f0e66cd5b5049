/*
 * Provides the cache of MedicationAdministration entries by asking MedicationModule.ProviderModule
 * for it. The only dependency is the module itself, and a null cache is rejected.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Keys are String or a supertype of String, so String keys are accepted.
 */
public final class MedicationModule_ProviderModule_ProvideMedicationAdministrationCacheFactory implements Factory<Cache<? super String, MedicationAdministration>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideMedicationAdministrationCacheFactory(
      MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, MedicationAdministration> get() {
    // No Providers to resolve; each call goes straight to the module, and any sharing of one cache
    // instance depends on that method or on scoping.
    return provideMedicationAdministrationCache(module);
  }

  public static MedicationModule_ProviderModule_ProvideMedicationAdministrationCacheFactory create(
      MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideMedicationAdministrationCacheFactory(module);
  }

  public static Cache<? super String, MedicationAdministration> provideMedicationAdministrationCache(
      MedicationModule.ProviderModule instance) {
    // checkNotNullFromProvides throws if the module returns no cache.
    return Preconditions.checkNotNullFromProvides(instance.provideMedicationAdministrationCache());
  }
}

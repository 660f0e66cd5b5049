/*
 * Hands out the cache of medication-plan medications, keyed by string, by asking the provider
 * module for it on every get call. No instance is held here, so whether callers share one cache
 * depends on the module itself.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanCacheFactory implements Factory<Cache<? super String, MedicationForMedicationPlan>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanCacheFactory(MedicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, MedicationForMedicationPlan> get() {
    return provideMedicationForMedicationPlanCache(module);
  }

  public static MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanCacheFactory create(MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanCacheFactory(module);
  }

  /**
   * Usable without a factory instance. The module's result passes through a null check that throws
   * NullPointerException instead of returning null.
   */
  public static Cache<? super String, MedicationForMedicationPlan> provideMedicationForMedicationPlanCache(
      MedicationModule.ProviderModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideMedicationForMedicationPlanCache());
  }
}

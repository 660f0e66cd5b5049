/*
 * Supplies the medication form cache, keyed by string, taking it from the provider module on each
 * get call and holding nothing but the module reference.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.medication.models.form.MedicationForm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MedicationModule_ProviderModule_ProvideMedicationFormCacheFactory implements Factory<Cache<? super String, MedicationForm>> {
  private final MedicationModule.ProviderModule module;

  public MedicationModule_ProviderModule_ProvideMedicationFormCacheFactory(MedicationModule.ProviderModule module) {
    this.module = module;
  }

  /**
   * Delegates to the static method so both paths share the same null check.
   */
  @Override
  public Cache<? super String, MedicationForm> get() {
    return provideMedicationFormCache(module);
  }

  public static MedicationModule_ProviderModule_ProvideMedicationFormCacheFactory create(MedicationModule.ProviderModule module) {
    return new MedicationModule_ProviderModule_ProvideMedicationFormCacheFactory(module);
  }

  public static Cache<? super String, MedicationForm> provideMedicationFormCache(
      MedicationModule.ProviderModule module) {
    // A null cache from the module raises NullPointerException here rather than reaching any
    // consumer.
    return Preconditions.checkNotNullFromProvides(module.provideMedicationFormCache());
  }
}

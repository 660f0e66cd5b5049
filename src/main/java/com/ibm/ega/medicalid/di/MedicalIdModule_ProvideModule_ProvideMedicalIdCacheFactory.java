/*
 * Dagger factory for MedicalIdCache, built from ProvideModule.provideMedicalIdCache with no other
 * dependencies. get() calls the module method each time and turns a null result into a
 * NullPointerException. The component wraps this factory in DoubleCheck, so every repository it
 * builds receives the same cache.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.medicalid.data.repositories.MedicalIdCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"rawtypes"})
public final class MedicalIdModule_ProvideModule_ProvideMedicalIdCacheFactory implements Factory<MedicalIdCache> {
  private final MedicalIdModule.ProvideModule module;

  public MedicalIdModule_ProvideModule_ProvideMedicalIdCacheFactory(
      MedicalIdModule.ProvideModule module) {
    this.module = module;
  }

  @Override
  public MedicalIdCache get() {
    return Preconditions.checkNotNullFromProvides(module.provideMedicalIdCache());
  }

  public static MedicalIdModule_ProvideModule_ProvideMedicalIdCacheFactory create(
      MedicalIdModule.ProvideModule module) {
    return new MedicalIdModule_ProvideModule_ProvideMedicalIdCacheFactory(module);
  }

  public static MedicalIdCache provideMedicalIdCache(MedicalIdModule.ProvideModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMedicalIdCache());
  }
}

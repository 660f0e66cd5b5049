/*
 * Dagger factory for a Cache whose key type accepts a String and whose values are MedicalId,
 * obtained from ProvideModule.provideConditionCache. It needs only the module, so get() calls that
 * method directly each time and throws NullPointerException if it returns null. Whether callers
 * share one cache rests on what the module method returns.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.medicalid.models.item.MedicalId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class MedicalIdModule_ProvideModule_ProvideConditionCacheFactory implements Factory<Cache<? super String, MedicalId>> {
  private final MedicalIdModule.ProvideModule module;

  public MedicalIdModule_ProvideModule_ProvideConditionCacheFactory(
      MedicalIdModule.ProvideModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, MedicalId> get() {
    return Preconditions.checkNotNullFromProvides(module.provideConditionCache());
  }

  public static MedicalIdModule_ProvideModule_ProvideConditionCacheFactory create(
      MedicalIdModule.ProvideModule module) {
    return new MedicalIdModule_ProvideModule_ProvideConditionCacheFactory(module);
  }

  public static Cache<? super String, MedicalId> provideConditionCache(
      MedicalIdModule.ProvideModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConditionCache());
  }
}

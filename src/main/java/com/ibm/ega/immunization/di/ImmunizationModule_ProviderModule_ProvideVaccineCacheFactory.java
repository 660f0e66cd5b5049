/*
 * Hands the Dagger graph a Cache from String keys to VaccineCodePlain values obtained from
 * ImmunizationModule.ProviderModule.provideVaccineCache, which takes no inputs. get() and the
 * static provideVaccineCache share one path, and a null result raises a NullPointerException.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImmunizationModule_ProviderModule_ProvideVaccineCacheFactory implements Factory<Cache<? super String, VaccineCodePlain>> {
  private final ImmunizationModule.ProviderModule module;

  public ImmunizationModule_ProviderModule_ProvideVaccineCacheFactory(ImmunizationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, VaccineCodePlain> get() {
    // The module is called again on each get(); this factory holds no cache instance of its own.
    return provideVaccineCache(module);
  }

  public static ImmunizationModule_ProviderModule_ProvideVaccineCacheFactory create(
      ImmunizationModule.ProviderModule module) {
    return new ImmunizationModule_ProviderModule_ProvideVaccineCacheFactory(module);
  }

  public static Cache<? super String, VaccineCodePlain> provideVaccineCache(
      ImmunizationModule.ProviderModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideVaccineCache());
  }
}

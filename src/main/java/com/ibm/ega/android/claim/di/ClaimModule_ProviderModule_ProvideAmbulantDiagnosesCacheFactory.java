/*
 * Supplies the String-keyed cache of AmbulantDiagnosesPerQuarter values for Dagger. get calls the
 * held ClaimModule.ProviderModule through the static provider method each time, and that method
 * rejects a null result.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClaimModule_ProviderModule_ProvideAmbulantDiagnosesCacheFactory implements Factory<Cache<? super String, AmbulantDiagnosesPerQuarter>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideAmbulantDiagnosesCacheFactory(
      ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, AmbulantDiagnosesPerQuarter> get() {
    return provideAmbulantDiagnosesCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideAmbulantDiagnosesCacheFactory create(
      ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideAmbulantDiagnosesCacheFactory(module);
  }

  public static Cache<? super String, AmbulantDiagnosesPerQuarter> provideAmbulantDiagnosesCache(
      ClaimModule.ProviderModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so this
    // method returns only a non-null cache.
    return Preconditions.checkNotNullFromProvides(instance.provideAmbulantDiagnosesCache());
  }
}

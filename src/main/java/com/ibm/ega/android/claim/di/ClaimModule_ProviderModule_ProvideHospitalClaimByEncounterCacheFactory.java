/*
 * Supplies the Cache of HospitalClaimsByEncounter values, keyed by String or a supertype, from the
 * provideHospitalClaimByEncounterCache method of a ClaimModule.ProviderModule. get forwards to the
 * static helper, which turns a null from the module into a NullPointerException.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.models.items.HospitalClaimsByEncounter;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** The generated dagger factory. */
public final class ClaimModule_ProviderModule_ProvideHospitalClaimByEncounterCacheFactory
    implements Factory<Cache<? super String, HospitalClaimsByEncounter>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideHospitalClaimByEncounterCacheFactory(
      ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, HospitalClaimsByEncounter> get() {
    // No Provider is involved, so the result depends only on what the module method returns on
    // this call.
    return provideHospitalClaimByEncounterCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideHospitalClaimByEncounterCacheFactory create(
      ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideHospitalClaimByEncounterCacheFactory(module);
  }

  public static Cache<? super String, HospitalClaimsByEncounter>
      provideHospitalClaimByEncounterCache(ClaimModule.ProviderModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideHospitalClaimByEncounterCache());
  }
}

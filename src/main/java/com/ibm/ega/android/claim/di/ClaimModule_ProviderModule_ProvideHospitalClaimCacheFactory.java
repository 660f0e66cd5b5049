/*
 * Supplies a Cache of HospitalClaim values keyed by String or a supertype, obtained through
 * provideHospitalClaimCache on the stored ClaimModule.ProviderModule, with null results rejected.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.models.items.HospitalClaim;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** The generated dagger factory. */
public final class ClaimModule_ProviderModule_ProvideHospitalClaimCacheFactory
    implements Factory<Cache<? super String, HospitalClaim>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideHospitalClaimCacheFactory(
      ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, HospitalClaim> get() {
    // Whether repeated calls share one cache depends on the module method, since this factory
    // stores only the module.
    return provideHospitalClaimCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideHospitalClaimCacheFactory create(
      ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideHospitalClaimCacheFactory(module);
  }

  public static Cache<? super String, HospitalClaim> provideHospitalClaimCache(
      ClaimModule.ProviderModule instance) {
    // A null from the module ends in a NullPointerException rather than being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideHospitalClaimCache());
  }
}

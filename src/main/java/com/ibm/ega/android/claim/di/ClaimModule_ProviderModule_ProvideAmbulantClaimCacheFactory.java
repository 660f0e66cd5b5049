/*
 * Supplies the String-keyed AmbulantClaim cache for Dagger by calling the held
 * ClaimModule.ProviderModule each time get runs and rejecting a null result.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.models.items.AmbulantClaim;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClaimModule_ProviderModule_ProvideAmbulantClaimCacheFactory implements Factory<Cache<? super String, AmbulantClaim>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideAmbulantClaimCacheFactory(
      ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, AmbulantClaim> get() {
    return provideAmbulantClaimCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideAmbulantClaimCacheFactory create(
      ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideAmbulantClaimCacheFactory(module);
  }

  public static Cache<? super String, AmbulantClaim> provideAmbulantClaimCache(
      ClaimModule.ProviderModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null cache.
    return Preconditions.checkNotNullFromProvides(instance.provideAmbulantClaimCache());
  }
}

/*
 * Supplies the String-keyed DentalClaim cache for Dagger by calling the held module's
 * provideDentalClaimCache on each get and rejecting a null result.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.models.items.DentalClaim;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClaimModule_ProviderModule_ProvideDentalClaimCacheFactory implements Factory<Cache<? super String, DentalClaim>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideDentalClaimCacheFactory(
      ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, DentalClaim> get() {
    return provideDentalClaimCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideDentalClaimCacheFactory create(
      ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideDentalClaimCacheFactory(module);
  }

  public static Cache<? super String, DentalClaim> provideDentalClaimCache(
      ClaimModule.ProviderModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // null cache reaches the dental repository.
    return Preconditions.checkNotNullFromProvides(instance.provideDentalClaimCache());
  }
}

/*
 * Supplies the Quarter-keyed DentalClaim cache for Dagger by calling the held module on each get
 * and rejecting null. Each value is a list of Either results, so every element holds either an
 * EgaError or a DentalClaim, matching the quarterCache slot of DentalClaimRepository.
 */
package com.ibm.ega.android.claim.di;

import arrow.core.Either;

import com.ibm.ega.android.claim.models.items.DentalClaim;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.model.Quarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ClaimModule_ProviderModule_ProvideDentalClaimQuarterCacheFactory implements Factory<Cache<? super Quarter, List<Either<EgaError, DentalClaim>>>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideDentalClaimQuarterCacheFactory(
      ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super Quarter, List<Either<EgaError, DentalClaim>>> get() {
    return provideDentalClaimQuarterCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideDentalClaimQuarterCacheFactory create(
      ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideDentalClaimQuarterCacheFactory(module);
  }

  public static Cache<? super Quarter, List<Either<EgaError, DentalClaim>>> provideDentalClaimQuarterCache(
      ClaimModule.ProviderModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so the
    // repository never receives a null quarter cache.
    return Preconditions.checkNotNullFromProvides(instance.provideDentalClaimQuarterCache());
  }
}

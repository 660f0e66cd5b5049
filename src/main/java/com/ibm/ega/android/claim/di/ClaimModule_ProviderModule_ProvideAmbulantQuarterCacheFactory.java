/*
 * Supplies the Quarter-keyed AmbulantClaim cache for Dagger by calling the held module through the
 * static provider method on each get and rejecting a null result. Each cached value is a list
 * whose elements are individually either an EgaError or an AmbulantClaim.
 */
package com.ibm.ega.android.claim.di;

import arrow.core.Either;

import com.ibm.ega.android.claim.models.items.AmbulantClaim;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.model.Quarter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ClaimModule_ProviderModule_ProvideAmbulantQuarterCacheFactory implements Factory<Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>>> {
  private final ClaimModule.ProviderModule module;

  public ClaimModule_ProviderModule_ProvideAmbulantQuarterCacheFactory(
      ClaimModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>> get() {
    return provideAmbulantQuarterCache(module);
  }

  public static ClaimModule_ProviderModule_ProvideAmbulantQuarterCacheFactory create(
      ClaimModule.ProviderModule module) {
    return new ClaimModule_ProviderModule_ProvideAmbulantQuarterCacheFactory(module);
  }

  public static Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>> provideAmbulantQuarterCache(
      ClaimModule.ProviderModule instance) {
    // A null from the module makes checkNotNullFromProvides throw a NullPointerException before
    // the cache reaches any consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideAmbulantQuarterCache());
  }
}

/*
 * Supplies AmbulantClaimRepository objects built from a network data source and three caches.
 * get() resolves the four providers in order and hands them to newInstance, which calls the
 * repository constructor; create mirrors the constructor.
 */
package com.ibm.ega.android.claim.data.repositories.ambulant;

import arrow.core.Either;

import com.ibm.ega.android.claim.models.items.AmbulantClaim;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.model.Quarter;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class AmbulantClaimRepository_Factory implements Factory<AmbulantClaimRepository> {
  private final Provider<AmbulantClaimNetworkDataSource> networkDataSourceProvider;

  /**
   * The wildcard ? super String admits any cache whose key type is String or a supertype of it, so
   * a Cache<Object, AmbulantClaim> also fits.
   */
  private final Provider<Cache<? super String, AmbulantClaim>> claimCacheProvider;

  /**
   * Has exactly the same type as claimCacheProvider, so the compiler cannot catch the two being
   * swapped; the argument order in get() alone decides which cache lands in which constructor
   * slot.
   */
  private final Provider<Cache<? super String, AmbulantClaim>> claimCacheAltProvider;

  /**
   * Keyed by Quarter; each cached list element is an Either holding an EgaError or a claim, so one
   * quarter's entry can mix failures with successes.
   */
  private final Provider<Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>>> quarterClaimsCacheProvider;

  public AmbulantClaimRepository_Factory(
      Provider<AmbulantClaimNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, AmbulantClaim>> claimCacheProvider,
      Provider<Cache<? super String, AmbulantClaim>> claimCacheAltProvider,
      Provider<Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>>> quarterClaimsCacheProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.claimCacheProvider = claimCacheProvider;
    this.claimCacheAltProvider = claimCacheAltProvider;
    this.quarterClaimsCacheProvider = quarterClaimsCacheProvider;
  }

  @Override
  public AmbulantClaimRepository get() {
    // Providers are asked left to right, network source first.
    return newInstance(networkDataSourceProvider.get(), claimCacheProvider.get(), claimCacheAltProvider.get(), quarterClaimsCacheProvider.get());
  }

  public static AmbulantClaimRepository_Factory create(
      Provider<AmbulantClaimNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, AmbulantClaim>> claimCacheProvider,
      Provider<Cache<? super String, AmbulantClaim>> claimCacheAltProvider,
      Provider<Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>>> quarterClaimsCacheProvider) {
    return new AmbulantClaimRepository_Factory(networkDataSourceProvider, claimCacheProvider, claimCacheAltProvider, quarterClaimsCacheProvider);
  }

  public static AmbulantClaimRepository newInstance(
      AmbulantClaimNetworkDataSource networkDataSource,
      Cache<? super String, AmbulantClaim> claimCache,
      Cache<? super String, AmbulantClaim> claimCacheAlt,
      Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>> quarterClaimsCache) {
    return new AmbulantClaimRepository(networkDataSource, claimCache, claimCacheAlt, quarterClaimsCache);
  }
}

/*
 * Builds DentalClaimRepository objects for Dagger from four held providers: a network data source,
 * two String-keyed DentalClaim caches, and a Quarter-keyed cache of result lists. get pulls one
 * value from each provider and passes them, in constructor order, to newInstance, which calls the
 * repository constructor.
 */
package com.ibm.ega.android.claim.data.repositories.dental;

import arrow.core.Either;

import com.ibm.ega.android.claim.models.items.DentalClaim;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.model.Quarter;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class DentalClaimRepository_Factory implements Factory<DentalClaimRepository> {
  private final Provider<DentalClaimNetworkDataSource> networkDataSourceProvider;

  private final Provider<Cache<? super String, DentalClaim>> claimCacheProvider;

  /**
   * Has exactly the same type as claimCacheProvider, so the compiler cannot catch the two being
   * swapped. The order in the constructor, create, get and newInstance must stay aligned, or the
   * repository gets each cache in the other's slot.
   */
  private final Provider<Cache<? super String, DentalClaim>> cacheSearchProvider;

  /**
   * Each Quarter key maps to one list whose elements are each either an EgaError or a DentalClaim,
   * so failed and successful items can share a quarter.
   */
  private final Provider<Cache<? super Quarter, List<Either<EgaError, DentalClaim>>>> quarterCacheProvider;

  public DentalClaimRepository_Factory(
      Provider<DentalClaimNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, DentalClaim>> claimCacheProvider,
      Provider<Cache<? super String, DentalClaim>> cacheSearchProvider,
      Provider<Cache<? super Quarter, List<Either<EgaError, DentalClaim>>>> quarterCacheProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.claimCacheProvider = claimCacheProvider;
    this.cacheSearchProvider = cacheSearchProvider;
    this.quarterCacheProvider = quarterCacheProvider;
  }

  @Override
  public DentalClaimRepository get() {
    // Every call asks all four providers again and constructs a new repository, so any sharing of
    // caches between repositories comes from how the providers are scoped.
    return newInstance(networkDataSourceProvider.get(), claimCacheProvider.get(), cacheSearchProvider.get(), quarterCacheProvider.get());
  }

  public static DentalClaimRepository_Factory create(
      Provider<DentalClaimNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, DentalClaim>> claimCacheProvider,
      Provider<Cache<? super String, DentalClaim>> cacheSearchProvider,
      Provider<Cache<? super Quarter, List<Either<EgaError, DentalClaim>>>> quarterCacheProvider) {
    return new DentalClaimRepository_Factory(networkDataSourceProvider, claimCacheProvider, cacheSearchProvider, quarterCacheProvider);
  }

  public static DentalClaimRepository newInstance(DentalClaimNetworkDataSource networkDataSource,
      Cache<? super String, DentalClaim> claimCache,
      Cache<? super String, DentalClaim> cacheSearch,
      Cache<? super Quarter, List<Either<EgaError, DentalClaim>>> quarterCache) {
    return new DentalClaimRepository(networkDataSource, claimCache, cacheSearch, quarterCache);
  }
}

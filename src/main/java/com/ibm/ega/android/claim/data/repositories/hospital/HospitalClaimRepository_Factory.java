/*
 * Builds HospitalClaimRepository objects for Dagger from three held providers: a network data
 * source, a String-keyed cache of single HospitalClaim values, and a String-keyed cache of
 * HospitalClaimsByEncounter groups. get resolves each provider and passes the values to
 * newInstance, which forwards them unchanged to the repository constructor.
 */
package com.ibm.ega.android.claim.data.repositories.hospital;

import com.ibm.ega.android.claim.models.items.HospitalClaim;
import com.ibm.ega.android.claim.models.items.HospitalClaimsByEncounter;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HospitalClaimRepository_Factory implements Factory<HospitalClaimRepository> {
  private final Provider<HospitalClaimNetworkDataSource> networkDataSourceProvider;

  private final Provider<Cache<? super String, HospitalClaim>> claimCacheProvider;

  /**
   * Differs from claimCacheProvider only in its value type, so a swap of the two caches anywhere
   * in the argument chain fails to compile.
   */
  private final Provider<Cache<? super String, HospitalClaimsByEncounter>> claimsByEncounterCacheProvider;

  public HospitalClaimRepository_Factory(
      Provider<HospitalClaimNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, HospitalClaim>> claimCacheProvider,
      Provider<Cache<? super String, HospitalClaimsByEncounter>> claimsByEncounterCacheProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.claimCacheProvider = claimCacheProvider;
    this.claimsByEncounterCacheProvider = claimsByEncounterCacheProvider;
  }

  @Override
  public HospitalClaimRepository get() {
    // Re-resolves all three providers and builds a new repository on every call, so caches are
    // shared only if their providers return the same instance.
    return newInstance(networkDataSourceProvider.get(), claimCacheProvider.get(), claimsByEncounterCacheProvider.get());
  }

  public static HospitalClaimRepository_Factory create(
      Provider<HospitalClaimNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, HospitalClaim>> claimCacheProvider,
      Provider<Cache<? super String, HospitalClaimsByEncounter>> claimsByEncounterCacheProvider) {
    return new HospitalClaimRepository_Factory(networkDataSourceProvider, claimCacheProvider, claimsByEncounterCacheProvider);
  }

  public static HospitalClaimRepository newInstance(
      HospitalClaimNetworkDataSource networkDataSource,
      Cache<? super String, HospitalClaim> claimCache,
      Cache<? super String, HospitalClaimsByEncounter> claimsByEncounterCache) {
    return new HospitalClaimRepository(networkDataSource, claimCache, claimsByEncounterCache);
  }
}

/*
 * Builds MedicationClaimRepository objects for Dagger from a network data source provider and two
 * String-keyed MedicationClaim cache providers. get resolves all three and passes them to
 * newInstance, which hands them in the same order to the repository constructor.
 */
package com.ibm.ega.android.claim.data.repositories.medication;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.models.items.MedicationClaim;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationClaimRepository_Factory implements Factory<MedicationClaimRepository> {
  private final Provider<MedicationClaimNetworkDataSource> networkDataSourceProvider;

  private final Provider<Cache<? super String, MedicationClaim>> claimCacheProvider;

  /**
   * Shares its exact type with claimCacheProvider, so only the argument position tells the two
   * caches apart, and the order must match in every method here.
   */
  private final Provider<Cache<? super String, MedicationClaim>> claimByMedicationIdCacheProvider;

  public MedicationClaimRepository_Factory(
      Provider<MedicationClaimNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, MedicationClaim>> claimCacheProvider,
      Provider<Cache<? super String, MedicationClaim>> claimByMedicationIdCacheProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.claimCacheProvider = claimCacheProvider;
    this.claimByMedicationIdCacheProvider = claimByMedicationIdCacheProvider;
  }

  @Override
  public MedicationClaimRepository get() {
    // Each call builds a new repository from fresh provider lookups, so cache sharing depends on
    // provider scoping.
    return newInstance(networkDataSourceProvider.get(), claimCacheProvider.get(), claimByMedicationIdCacheProvider.get());
  }

  public static MedicationClaimRepository_Factory create(
      Provider<MedicationClaimNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, MedicationClaim>> claimCacheProvider,
      Provider<Cache<? super String, MedicationClaim>> claimByMedicationIdCacheProvider) {
    return new MedicationClaimRepository_Factory(networkDataSourceProvider, claimCacheProvider, claimByMedicationIdCacheProvider);
  }

  public static MedicationClaimRepository newInstance(
      MedicationClaimNetworkDataSource networkDataSource,
      Cache<? super String, MedicationClaim> claimCache,
      Cache<? super String, MedicationClaim> claimByMedicationIdCache) {
    return new MedicationClaimRepository(networkDataSource, claimCache, claimByMedicationIdCache);
  }
}

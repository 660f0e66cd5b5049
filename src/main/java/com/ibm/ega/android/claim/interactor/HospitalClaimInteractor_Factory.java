/*
 * Dagger factory for HospitalClaimInteractor. create and the constructor only keep the repository
 * provider. On every call, get fetches a repository and builds a new interactor through
 * newInstance, and this factory never caches the result.
 */
package com.ibm.ega.android.claim.interactor;

import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HospitalClaimInteractor_Factory implements Factory<HospitalClaimInteractor> {
  private final Provider<HospitalClaimRepository> hospitalClaimRepositoryProvider;

  public HospitalClaimInteractor_Factory(Provider<HospitalClaimRepository> hospitalClaimRepositoryProvider) {
    this.hospitalClaimRepositoryProvider = hospitalClaimRepositoryProvider;
  }

  @Override
  public HospitalClaimInteractor get() {
    // Delegates to newInstance, so both paths construct the interactor in the same way.
    return newInstance(hospitalClaimRepositoryProvider.get());
  }

  public static HospitalClaimInteractor_Factory create(Provider<HospitalClaimRepository> hospitalClaimRepositoryProvider) {
    return new HospitalClaimInteractor_Factory(hospitalClaimRepositoryProvider);
  }

  public static HospitalClaimInteractor newInstance(HospitalClaimRepository hospitalClaimRepository) {
    return new HospitalClaimInteractor(hospitalClaimRepository);
  }
}

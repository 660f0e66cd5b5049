/*
 * Dagger factory for DentalClaimInteractor. Nothing is resolved when the factory is made; each get
 * pulls a repository from the stored provider and builds a fresh interactor through newInstance.
 */
package com.ibm.ega.android.claim.interactor;

import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DentalClaimInteractor_Factory implements Factory<DentalClaimInteractor> {
  private final Provider<DentalClaimRepository> dentalClaimRepositoryProvider;

  public DentalClaimInteractor_Factory(Provider<DentalClaimRepository> dentalClaimRepositoryProvider) {
    this.dentalClaimRepositoryProvider = dentalClaimRepositoryProvider;
  }

  @Override
  public DentalClaimInteractor get() {
    return newInstance(dentalClaimRepositoryProvider.get());
  }

  public static DentalClaimInteractor_Factory create(Provider<DentalClaimRepository> dentalClaimRepositoryProvider) {
    return new DentalClaimInteractor_Factory(dentalClaimRepositoryProvider);
  }

  /**
   * Builds an interactor directly from a repository the caller already holds, with no provider
   * involved.
   */
  public static DentalClaimInteractor newInstance(DentalClaimRepository dentalClaimRepository) {
    return new DentalClaimInteractor(dentalClaimRepository);
  }
}

/*
 * Dagger factory for AmbulantClaimInteractor. The constructor only stores the repository provider.
 * get asks that provider for a repository at call time and hands it to newInstance, so each get
 * builds a new interactor. create wraps a provider, and newInstance skips the provider entirely.
 */
package com.ibm.ega.android.claim.interactor;

import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AmbulantClaimInteractor_Factory implements Factory<AmbulantClaimInteractor> {
  private final Provider<AmbulantClaimRepository> repositoryProvider;

  public AmbulantClaimInteractor_Factory(Provider<AmbulantClaimRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AmbulantClaimInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static AmbulantClaimInteractor_Factory create(Provider<AmbulantClaimRepository> repositoryProvider) {
    return new AmbulantClaimInteractor_Factory(repositoryProvider);
  }

  public static AmbulantClaimInteractor newInstance(AmbulantClaimRepository repository) {
    return new AmbulantClaimInteractor(repository);
  }
}

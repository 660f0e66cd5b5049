/*
 * Dagger factory for AmbulantDiagnosesInteractor. create or the constructor keeps a repository
 * provider, and get passes a repository from it to newInstance, which calls the interactor's
 * constructor.
 */
package com.ibm.ega.android.claim.interactor;

import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AmbulantDiagnosesInteractor_Factory implements Factory<AmbulantDiagnosesInteractor> {
  private final Provider<AmbulantDiagnosesRepository> repositoryProvider;

  public AmbulantDiagnosesInteractor_Factory(Provider<AmbulantDiagnosesRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AmbulantDiagnosesInteractor get() {
    // The repository is looked up on every call, so whether interactors share one is up to the
    // provider's binding.
    return newInstance(repositoryProvider.get());
  }

  public static AmbulantDiagnosesInteractor_Factory create(Provider<AmbulantDiagnosesRepository> repositoryProvider) {
    return new AmbulantDiagnosesInteractor_Factory(repositoryProvider);
  }

  public static AmbulantDiagnosesInteractor newInstance(AmbulantDiagnosesRepository repository) {
    return new AmbulantDiagnosesInteractor(repository);
  }
}

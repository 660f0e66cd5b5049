/*
 * Dagger factory for ReasonCodeInteractor. Each get() asks the provider for a ReasonCodeRepository
 * and constructs a new interactor through newInstance. create() stores a provider in a new
 * factory, and newInstance builds from a repository already at hand.
 */
package com.ibm.ega.immunization.interactor;

import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReasonCodeInteractor_Factory implements Factory<ReasonCodeInteractor> {
  private final Provider<ReasonCodeRepository> reasonCodeRepositoryProvider;

  public ReasonCodeInteractor_Factory(Provider<ReasonCodeRepository> reasonCodeRepositoryProvider) {
    this.reasonCodeRepositoryProvider = reasonCodeRepositoryProvider;
  }

  @Override
  public ReasonCodeInteractor get() {
    return newInstance(reasonCodeRepositoryProvider.get());
  }

  public static ReasonCodeInteractor_Factory create(Provider<ReasonCodeRepository> reasonCodeRepositoryProvider) {
    return new ReasonCodeInteractor_Factory(reasonCodeRepositoryProvider);
  }

  /**
   * Calls the constructor directly without any provider.
   */
  public static ReasonCodeInteractor newInstance(ReasonCodeRepository reasonCodeRepository) {
    return new ReasonCodeInteractor(reasonCodeRepository);
  }
}

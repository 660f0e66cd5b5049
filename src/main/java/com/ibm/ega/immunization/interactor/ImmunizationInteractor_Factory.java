/*
 * Dagger factory for ImmunizationInteractor. get() pulls an ImmunizationRepository from the
 * provider and passes it to newInstance, which calls the constructor. This gives a fresh
 * interactor on each call. create() wraps a provider, and newInstance takes the repository
 * directly.
 */
package com.ibm.ega.immunization.interactor;

import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImmunizationInteractor_Factory implements Factory<ImmunizationInteractor> {
  private final Provider<ImmunizationRepository> immunizationRepositoryProvider;

  public ImmunizationInteractor_Factory(Provider<ImmunizationRepository> immunizationRepositoryProvider) {
    this.immunizationRepositoryProvider = immunizationRepositoryProvider;
  }

  @Override
  public ImmunizationInteractor get() {
    // The repository is fetched at call time, not when the factory is made.
    return newInstance(immunizationRepositoryProvider.get());
  }

  public static ImmunizationInteractor_Factory create(Provider<ImmunizationRepository> immunizationRepositoryProvider) {
    return new ImmunizationInteractor_Factory(immunizationRepositoryProvider);
  }

  public static ImmunizationInteractor newInstance(ImmunizationRepository immunizationRepository) {
    return new ImmunizationInteractor(immunizationRepository);
  }
}

/*
 * Dagger factory for ImmunizationGroupInteractor. get() takes an ImmunizationGroupRepository from
 * the stored provider and passes it to newInstance, which calls the constructor, so each get()
 * makes a new interactor. create() builds the factory from a provider, and newInstance serves
 * callers that hold a repository already.
 */
package com.ibm.ega.immunization.interactor;

import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImmunizationGroupInteractor_Factory implements Factory<ImmunizationGroupInteractor> {
  /**
   * Only read inside get(), so the repository is looked up lazily.
   */
  private final Provider<ImmunizationGroupRepository> immunizationGroupRepositoryProvider;

  public ImmunizationGroupInteractor_Factory(Provider<ImmunizationGroupRepository> immunizationGroupRepositoryProvider) {
    this.immunizationGroupRepositoryProvider = immunizationGroupRepositoryProvider;
  }

  @Override
  public ImmunizationGroupInteractor get() {
    return newInstance(immunizationGroupRepositoryProvider.get());
  }

  public static ImmunizationGroupInteractor_Factory create(Provider<ImmunizationGroupRepository> immunizationGroupRepositoryProvider) {
    return new ImmunizationGroupInteractor_Factory(immunizationGroupRepositoryProvider);
  }

  public static ImmunizationGroupInteractor newInstance(ImmunizationGroupRepository immunizationGroupRepository) {
    return new ImmunizationGroupInteractor(immunizationGroupRepository);
  }
}

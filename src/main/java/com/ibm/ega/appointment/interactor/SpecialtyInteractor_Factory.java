/*
 * Supplies SpecialtyInteractor instances to Dagger's graph. Whenever get runs, it takes the
 * specialty repository from its provider and passes it to newInstance.
 */
package com.ibm.ega.appointment.interactor;

import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialtyInteractor_Factory implements Factory<SpecialtyInteractor> {
  private final Provider<SpecialtyRepository> repositoryProvider;

  public SpecialtyInteractor_Factory(Provider<SpecialtyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpecialtyInteractor get() {
    // Each call builds a new SpecialtyInteractor; only the repository's own binding decides
    // whether that dependency is shared between instances.
    return newInstance(repositoryProvider.get());
  }

  public static SpecialtyInteractor_Factory create(
      Provider<SpecialtyRepository> repositoryProvider) {
    return new SpecialtyInteractor_Factory(repositoryProvider);
  }

  public static SpecialtyInteractor newInstance(SpecialtyRepository repository) {
    return new SpecialtyInteractor(repository);
  }
}

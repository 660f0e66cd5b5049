/*
 * Dagger factory that makes a MedicalIdInteractor: get() asks the repository provider for a
 * repository and passes it to newInstance, which calls the constructor.
 */
package com.ibm.ega.medicalid.interactor;

import com.ibm.ega.medicalid.data.repositories.MedicalIdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalIdInteractor_Factory implements Factory<MedicalIdInteractor> {
  private final Provider<MedicalIdRepository> repositoryProvider;

  public MedicalIdInteractor_Factory(Provider<MedicalIdRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MedicalIdInteractor get() {
    // Nothing is cached here, so each get() fetches the repository again and returns a new
    // interactor; a single shared instance has to come from a wrapper around this factory.
    return newInstance(repositoryProvider.get());
  }

  public static MedicalIdInteractor_Factory create(
      Provider<MedicalIdRepository> repositoryProvider) {
    return new MedicalIdInteractor_Factory(repositoryProvider);
  }

  public static MedicalIdInteractor newInstance(MedicalIdRepository repository) {
    return new MedicalIdInteractor(repository);
  }
}

/*
 * Builds MedicalCaseInteractor objects for Dagger. get() pulls a MedicalCaseRepository from the
 * injected provider and hands it to newInstance, which calls the constructor. The provider is
 * asked on every get(), so whether callers share a repository depends on that provider's own
 * scoping.
 */
package com.ibm.ega.medicalcase.interactor;

import com.ibm.ega.medicalcase.data.repositories.MedicalCaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"rawtypes"})
public final class MedicalCaseInteractor_Factory implements Factory<MedicalCaseInteractor> {
  private final Provider<MedicalCaseRepository> repositoryProvider;

  public MedicalCaseInteractor_Factory(Provider<MedicalCaseRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MedicalCaseInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static MedicalCaseInteractor_Factory create(
      Provider<MedicalCaseRepository> repositoryProvider) {
    return new MedicalCaseInteractor_Factory(repositoryProvider);
  }

  public static MedicalCaseInteractor newInstance(MedicalCaseRepository repository) {
    return new MedicalCaseInteractor(repository);
  }
}

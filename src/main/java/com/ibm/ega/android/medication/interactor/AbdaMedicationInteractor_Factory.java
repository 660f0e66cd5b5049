/*
 * Builds an AbdaMedicationInteractor from an AbdaMedicationRepository. get() fetches the
 * repository from its Provider and passes it to newInstance, which calls the constructor. No
 * interactor is kept, so each get() yields a new one.
 */
package com.ibm.ega.android.medication.interactor;

import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AbdaMedicationInteractor_Factory implements Factory<AbdaMedicationInteractor> {
  private final Provider<AbdaMedicationRepository> repositoryProvider;

  public AbdaMedicationInteractor_Factory(Provider<AbdaMedicationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AbdaMedicationInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static AbdaMedicationInteractor_Factory create(
      Provider<AbdaMedicationRepository> repositoryProvider) {
    return new AbdaMedicationInteractor_Factory(repositoryProvider);
  }

  /** Proxies {@link AbdaMedicationInteractor#AbdaMedicationInteractor}. */
  public static AbdaMedicationInteractor newInstance(AbdaMedicationRepository repository) {
    return new AbdaMedicationInteractor(repository);
  }
}

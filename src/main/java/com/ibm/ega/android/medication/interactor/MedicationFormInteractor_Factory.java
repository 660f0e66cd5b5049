/*
 * Creates a MedicationFormInteractor from a MedicationFormRepository. get() obtains the repository
 * from its Provider and hands it to newInstance, which invokes the constructor. Every get()
 * returns a new interactor.
 */
package com.ibm.ega.android.medication.interactor;

import com.ibm.ega.android.medication.data.repositories.form.MedicationFormRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationFormInteractor_Factory implements Factory<MedicationFormInteractor> {
  private final Provider<MedicationFormRepository> repositoryProvider;

  public MedicationFormInteractor_Factory(Provider<MedicationFormRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MedicationFormInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static MedicationFormInteractor_Factory create(
      Provider<MedicationFormRepository> repositoryProvider) {
    return new MedicationFormInteractor_Factory(repositoryProvider);
  }

  /** Proxies {@link MedicationFormInteractor#MedicationFormInteractor}. */
  public static MedicationFormInteractor newInstance(MedicationFormRepository repository) {
    return new MedicationFormInteractor(repository);
  }
}

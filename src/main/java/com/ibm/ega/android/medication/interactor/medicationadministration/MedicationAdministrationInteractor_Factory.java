/*
 * Builds a MedicationAdministrationInteractor from a MedicationAdministrationRepository and a
 * MedicationAdministrationIdentifierProvider. get() resolves both Providers and hands the results
 * to newInstance, which calls the constructor. Nothing is cached, so each get() produces a new
 * interactor.
 */
package com.ibm.ega.android.medication.interactor.medicationadministration;

import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationAdministrationInteractor_Factory implements Factory<MedicationAdministrationInteractor> {
  private final Provider<MedicationAdministrationRepository> repositoryProvider;

  /**
   * When supplied by MedicationAdministrationIdentifierProvider_Factory, every resolution of this
   * Provider yields a new identifier provider instance.
   */
  private final Provider<MedicationAdministrationIdentifierProvider> identifierProvider;

  public MedicationAdministrationInteractor_Factory(
      Provider<MedicationAdministrationRepository> repositoryProvider,
      Provider<MedicationAdministrationIdentifierProvider> identifierProvider) {
    this.repositoryProvider = repositoryProvider;
    this.identifierProvider = identifierProvider;
  }

  @Override
  public MedicationAdministrationInteractor get() {
    // Resolution order is repository first, then identifier provider, the same order the
    // constructor takes them.
    return newInstance(repositoryProvider.get(), identifierProvider.get());
  }

  /**
   * Static equivalent of the constructor; both only store the two Providers without resolving
   * them.
   */
  public static MedicationAdministrationInteractor_Factory create(
      Provider<MedicationAdministrationRepository> repositoryProvider,
      Provider<MedicationAdministrationIdentifierProvider> identifierProvider) {
    return new MedicationAdministrationInteractor_Factory(repositoryProvider, identifierProvider);
  }

  /** Proxies {@link MedicationAdministrationInteractor#MedicationAdministrationInteractor}. */
  public static MedicationAdministrationInteractor newInstance(
      MedicationAdministrationRepository repository,
      MedicationAdministrationIdentifierProvider identifierProvider) {
    return new MedicationAdministrationInteractor(repository, identifierProvider);
  }
}

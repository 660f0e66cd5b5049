/*
 * Builds MedicationForMedicationPlanInteractor objects for Dagger from a repository provider and
 * an identifier-provider provider. create() stores the two providers, and get() pulls one value
 * from each. It passes them to newInstance, which calls the interactor constructor directly.
 */
package com.ibm.ega.android.medication.interactor.medicationformedicationplan;

import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationForMedicationPlanInteractor_Factory implements Factory<MedicationForMedicationPlanInteractor> {
  private final Provider<MedicationForMedicationPlanRepository> repositoryProvider;

  private final Provider<MedicationForMedicationPlanIdentifierProvider> identifierProvider;

  public MedicationForMedicationPlanInteractor_Factory(
      Provider<MedicationForMedicationPlanRepository> repositoryProvider,
      Provider<MedicationForMedicationPlanIdentifierProvider> identifierProvider) {
    this.repositoryProvider = repositoryProvider;
    this.identifierProvider = identifierProvider;
  }

  @Override
  public MedicationForMedicationPlanInteractor get() {
    // Both providers are queried on every call, repository first and then identifier provider.
    // Whether the interactor gets shared or fresh dependencies depends on how those providers are
    // scoped.
    return newInstance(repositoryProvider.get(), identifierProvider.get());
  }

  public static MedicationForMedicationPlanInteractor_Factory create(
      Provider<MedicationForMedicationPlanRepository> repositoryProvider,
      Provider<MedicationForMedicationPlanIdentifierProvider> identifierProvider) {
    return new MedicationForMedicationPlanInteractor_Factory(repositoryProvider, identifierProvider);
  }

  /**
   * Callable without Dagger, for example in tests, because the arguments go straight to the
   * constructor in the same order.
   */
  public static MedicationForMedicationPlanInteractor newInstance(
      MedicationForMedicationPlanRepository repository,
      MedicationForMedicationPlanIdentifierProvider identifierProvider) {
    return new MedicationForMedicationPlanInteractor(repository, identifierProvider);
  }
}

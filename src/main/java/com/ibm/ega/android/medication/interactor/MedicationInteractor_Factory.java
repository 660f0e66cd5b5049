/*
 * Assembles a MedicationInteractor from three dependencies: a MedicationRepository, an
 * EgaMedicalCaseInteractor and an EgaFeatureToggleInteractor. Each sits behind its own Provider;
 * get() resolves all three and passes them to newInstance, which calls the constructor. No result
 * is cached, so each get() builds a new interactor.
 */
package com.ibm.ega.android.medication.interactor;

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.medication.data.repositories.medication.MedicationRepository;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationInteractor_Factory implements Factory<MedicationInteractor> {
  private final Provider<MedicationRepository> repositoryProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider;

  /**
   * Only stores the Providers; none of them is resolved until get() runs.
   */
  public MedicationInteractor_Factory(Provider<MedicationRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.featureToggleInteractorProvider = featureToggleInteractorProvider;
  }

  @Override
  public MedicationInteractor get() {
    // Dependencies are resolved in argument order, repository first, then the medical case
    // interactor, then the feature toggle interactor, each through a fresh Provider call.
    return newInstance(
        repositoryProvider.get(),
        medicalCaseInteractorProvider.get(),
        featureToggleInteractorProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the three Providers in the same order.
   */
  public static MedicationInteractor_Factory create(
      Provider<MedicationRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    return new MedicationInteractor_Factory(
        repositoryProvider, medicalCaseInteractorProvider, featureToggleInteractorProvider);
  }

  /** Proxies {@link MedicationInteractor#MedicationInteractor}. */
  public static MedicationInteractor newInstance(
      MedicationRepository repository,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor featureToggleInteractor) {
    return new MedicationInteractor(repository, medicalCaseInteractor, featureToggleInteractor);
  }
}

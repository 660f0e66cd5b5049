/*
 * Builds EncounterInteractor instances for Dagger from three dependencies: an EncounterRepository,
 * an EgaMedicalCaseInteractor and an EgaFeatureToggleInteractor. Each get() resolves all three
 * Providers and returns a newly constructed EncounterInteractor, so this class shares no instance
 * across calls. Unlike the module-backed factories, it calls the EncounterInteractor constructor
 * directly and applies no null check to the result.
 */
package com.ibm.ega.encounter.interactor;

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.encounter.data.repositories.encounter.EncounterRepository;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncounterInteractor_Factory implements Factory<EncounterInteractor> {

  private final Provider<EncounterRepository> repositoryProvider;
  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;
  private final Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider;

  public EncounterInteractor_Factory(Provider<EncounterRepository> repositoryProvider, 
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider, 
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.featureToggleInteractorProvider = featureToggleInteractorProvider;
  }

  public static EncounterInteractor_Factory create(Provider<EncounterRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    return new EncounterInteractor_Factory(repositoryProvider, medicalCaseInteractorProvider, featureToggleInteractorProvider);
  }

  /**
   * Arguments go to the constructor in the same order as the Provider fields; this static form
   * lets a caller that already has resolved instances build an interactor without any Providers.
   */
  public static EncounterInteractor newInstance(EncounterRepository repository,
      EgaMedicalCaseInteractor medicalCaseInteractor, EgaFeatureToggleInteractor featureToggleInteractor) {
    return new EncounterInteractor(repository, medicalCaseInteractor, featureToggleInteractor);
  }

  @Override
  public EncounterInteractor get() {
    // Every Provider's get() runs here on each call, so a failure in resolving any dependency
    // surfaces at this point rather than when the factory is created.
    return newInstance(repositoryProvider.get(), medicalCaseInteractorProvider.get(), featureToggleInteractorProvider.get());
  }
}

/*
 * Builds a ConditionInteractor from three providers, drawing a repository, a medical-case
 * interactor and a feature-toggle interactor on each get. It keeps no instance itself, so any
 * sharing comes from the providers it is given; DaggerConditionComponent wraps it in DoubleCheck.
 * create is the same as the constructor, and newInstance skips providers for callers that already
 * hold the three dependencies.
 */
package com.ibm.ega.condition.interactor;

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.condition.data.repositories.condition.ConditionRepository;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConditionInteractor_Factory implements Factory<ConditionInteractor> {
  private final Provider<ConditionRepository> repository;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractor;

  private final Provider<EgaFeatureToggleInteractor> featureToggleInteractor;

  public ConditionInteractor_Factory(
      Provider<ConditionRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    this.repository = repositoryProvider;
    this.medicalCaseInteractor = medicalCaseInteractorProvider;
    this.featureToggleInteractor = featureToggleInteractorProvider;
  }

  @Override
  public ConditionInteractor get() {
    // Asks each provider in argument order on every call, so an unscoped repository provider
    // yields a new repository for each interactor built here.
    return new ConditionInteractor(
        repository.get(), medicalCaseInteractor.get(), featureToggleInteractor.get());
  }

  public static ConditionInteractor_Factory create(
      Provider<ConditionRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    return new ConditionInteractor_Factory(
        repositoryProvider, medicalCaseInteractorProvider, featureToggleInteractorProvider);
  }

  public static ConditionInteractor newInstance(
      ConditionRepository repository,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor featureToggleInteractor) {
    return new ConditionInteractor(repository, medicalCaseInteractor, featureToggleInteractor);
  }
}

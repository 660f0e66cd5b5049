/*
 * Builds AppointmentInteractor objects for Dagger's object graph from three dependencies: the
 * appointment repository, the medical case interactor and the feature toggle interactor. The graph
 * obtains the factory through create or the constructor. It then calls get, which pulls one value
 * from each provider and hands them to newInstance.
 */
package com.ibm.ega.appointment.interactor;

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentRepository;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentInteractor_Factory implements Factory<AppointmentInteractor> {
  private final Provider<AppointmentRepository> repositoryProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider;

  public AppointmentInteractor_Factory(
      Provider<AppointmentRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.featureToggleInteractorProvider = featureToggleInteractorProvider;
  }

  @Override
  public AppointmentInteractor get() {
    // The providers are resolved in argument order (repository, medical case, feature toggle)
    // every time get runs. newInstance uses new, so each call yields a separate
    // AppointmentInteractor, and any sharing must come from scoping outside this factory.
    return newInstance(
        repositoryProvider.get(),
        medicalCaseInteractorProvider.get(),
        featureToggleInteractorProvider.get());
  }

  public static AppointmentInteractor_Factory create(
      Provider<AppointmentRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> featureToggleInteractorProvider) {
    return new AppointmentInteractor_Factory(
        repositoryProvider, medicalCaseInteractorProvider, featureToggleInteractorProvider);
  }

  public static AppointmentInteractor newInstance(
      AppointmentRepository repository,
      EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor featureToggleInteractor) {
    return new AppointmentInteractor(repository, medicalCaseInteractor, featureToggleInteractor);
  }
}

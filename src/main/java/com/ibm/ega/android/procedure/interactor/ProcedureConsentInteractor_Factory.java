/*
 * Creates ProcedureConsentInteractor instances from an activity definition repository resolved
 * through its provider at call time.
 */
package com.ibm.ega.android.procedure.interactor;

import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcedureConsentInteractor_Factory implements Factory<ProcedureConsentInteractor> {
  private final Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider;

  public ProcedureConsentInteractor_Factory(
      Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider) {
    this.activityDefinitionRepositoryProvider = activityDefinitionRepositoryProvider;
  }

  @Override
  public ProcedureConsentInteractor get() {
    // Each call builds a new consent interactor; the repository passed in is whatever its provider
    // returns at that moment.
    return newInstance(activityDefinitionRepositoryProvider.get());
  }

  public static ProcedureConsentInteractor_Factory create(
      Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider) {
    return new ProcedureConsentInteractor_Factory(activityDefinitionRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold a repository; it takes the same single
   * argument that get resolves.
   */
  public static ProcedureConsentInteractor newInstance(
      ActivityDefinitionRepository activityDefinitionRepository) {
    return new ProcedureConsentInteractor(activityDefinitionRepository);
  }
}

/*
 * Creates ActivityDefinitionInteractor instances by resolving an activity definition repository
 * from its provider and passing it to the interactor's constructor.
 */
package com.ibm.ega.android.procedure.interactor;

import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityDefinitionInteractor_Factory implements Factory<ActivityDefinitionInteractor> {
  private final Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider;

  public ActivityDefinitionInteractor_Factory(
      Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider) {
    this.activityDefinitionRepositoryProvider = activityDefinitionRepositoryProvider;
  }

  @Override
  public ActivityDefinitionInteractor get() {
    // A new interactor is constructed on every call; only the repository may be shared, depending
    // on how its provider is scoped.
    return newInstance(activityDefinitionRepositoryProvider.get());
  }

  public static ActivityDefinitionInteractor_Factory create(
      Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider) {
    return new ActivityDefinitionInteractor_Factory(activityDefinitionRepositoryProvider);
  }

  /**
   * Lets callers that already hold a repository skip the provider; a constructor result cannot be
   * null, so no null check is needed.
   */
  public static ActivityDefinitionInteractor newInstance(
      ActivityDefinitionRepository activityDefinitionRepository) {
    return new ActivityDefinitionInteractor(activityDefinitionRepository);
  }
}

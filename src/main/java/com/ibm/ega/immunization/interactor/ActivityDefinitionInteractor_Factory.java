/*
 * Dagger factory for ActivityDefinitionInteractor. Each get() asks the stored provider for an
 * ActivityDefinitionRepository and passes it to newInstance, so every call builds a new
 * interactor. create() only wraps the provider in a factory, and newInstance lets a caller that
 * already holds a repository skip the provider.
 */
package com.ibm.ega.immunization.interactor;

import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityDefinitionInteractor_Factory implements Factory<ActivityDefinitionInteractor> {
  /**
   * Asked on each get(), never in the constructor, so the repository is resolved only when an
   * interactor is needed.
   */
  private final Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider;

  public ActivityDefinitionInteractor_Factory(Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider) {
    this.activityDefinitionRepositoryProvider = activityDefinitionRepositoryProvider;
  }

  @Override
  public ActivityDefinitionInteractor get() {
    return newInstance(activityDefinitionRepositoryProvider.get());
  }

  public static ActivityDefinitionInteractor_Factory create(Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider) {
    return new ActivityDefinitionInteractor_Factory(activityDefinitionRepositoryProvider);
  }

  public static ActivityDefinitionInteractor newInstance(ActivityDefinitionRepository activityDefinitionRepository) {
    return new ActivityDefinitionInteractor(activityDefinitionRepository);
  }
}

/*
 * Dagger factory for ImmunizationConsentInteractor, which is built from an
 * ActivityDefinitionRepository like ActivityDefinitionInteractor. get() fetches the repository
 * from the provider and hands it to newInstance, so each call yields a new interactor. create()
 * only stores the provider, and newInstance calls the constructor directly.
 */
package com.ibm.ega.immunization.interactor;

import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImmunizationConsentInteractor_Factory implements Factory<ImmunizationConsentInteractor> {
  private final Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider;

  public ImmunizationConsentInteractor_Factory(Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider) {
    this.activityDefinitionRepositoryProvider = activityDefinitionRepositoryProvider;
  }

  @Override
  public ImmunizationConsentInteractor get() {
    // The provider is asked again on every call, so no repository is kept in the factory itself.
    return newInstance(activityDefinitionRepositoryProvider.get());
  }

  public static ImmunizationConsentInteractor_Factory create(Provider<ActivityDefinitionRepository> activityDefinitionRepositoryProvider) {
    return new ImmunizationConsentInteractor_Factory(activityDefinitionRepositoryProvider);
  }

  public static ImmunizationConsentInteractor newInstance(ActivityDefinitionRepository activityDefinitionRepository) {
    return new ImmunizationConsentInteractor(activityDefinitionRepository);
  }
}

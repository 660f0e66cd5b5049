/*
 * Dagger factory for ImmunizationGroupUseCase, taking the same three collaborators as
 * ImmunizationGroupDetailUseCase: immunization interactor, group list and filterable activity
 * definitions. get() resolves each provider, in that order, and passes the results to newInstance.
 * This constructs a new use case per call. create() holds the providers, and newInstance is the
 * direct path with ready instances.
 */
package com.ibm.ega.immunization.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.EgaFilteringList;
import com.ibm.ega.android.common.Listable;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;
import com.ibm.ega.immunization.EgaImmunizationInteractor;
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImmunizationGroupUseCase_Factory implements Factory<ImmunizationGroupUseCase> {
  private final Provider<EgaImmunizationInteractor> immunizationInteractorProvider;
  /**
   * Needs only the Listable contract for ImmunizationGroup with EgaError failures, not a specific
   * interactor class.
   */
  private final Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider;
  /**
   * Must list ActivityDefinition values by ActivityDefinitionFilter.
   */
  private final Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider;

  public ImmunizationGroupUseCase_Factory(Provider<EgaImmunizationInteractor> immunizationInteractorProvider, Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider, Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    this.immunizationInteractorProvider = immunizationInteractorProvider;
    this.immunizationGroupInteractorProvider = immunizationGroupInteractorProvider;
    this.activityDefinitionInteractorProvider = activityDefinitionInteractorProvider;
  }

  @Override
  public ImmunizationGroupUseCase get() {
    // The three providers are asked on every call, in constructor order.
    return newInstance(immunizationInteractorProvider.get(), immunizationGroupInteractorProvider.get(), activityDefinitionInteractorProvider.get());
  }

  public static ImmunizationGroupUseCase_Factory create(Provider<EgaImmunizationInteractor> immunizationInteractorProvider, Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider, Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    return new ImmunizationGroupUseCase_Factory(immunizationInteractorProvider, immunizationGroupInteractorProvider, activityDefinitionInteractorProvider);
  }

  /**
   * Takes already built collaborators, so no provider is involved.
   */
  public static ImmunizationGroupUseCase newInstance(EgaImmunizationInteractor immunizationInteractor, Listable<ImmunizationGroup, EgaError> immunizationGroupInteractor, EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> activityDefinitionInteractor) {
    return new ImmunizationGroupUseCase(immunizationInteractor, immunizationGroupInteractor, activityDefinitionInteractor);
  }
}

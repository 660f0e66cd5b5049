/*
 * Dagger factory for ImmunizationGroupDetailUseCase, which needs three collaborators: the
 * immunization interactor, a list source of immunization groups, and a source of activity
 * definitions that can be filtered. get() resolves all three providers, in that order, and passes
 * them to newInstance. So every call makes a new use case. create() only stores the providers, and
 * newInstance calls the constructor directly with ready instances.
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

public final class ImmunizationGroupDetailUseCase_Factory implements Factory<ImmunizationGroupDetailUseCase> {
  private final Provider<EgaImmunizationInteractor> immunizationInteractorProvider;
  /**
   * Typed by the Listable interface rather than a concrete interactor, so any binding that lists
   * ImmunizationGroup with EgaError failures fits.
   */
  private final Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider;
  /**
   * Any binding that filters ActivityDefinition by ActivityDefinitionFilter fits here.
   */
  private final Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider;

  public ImmunizationGroupDetailUseCase_Factory(Provider<EgaImmunizationInteractor> immunizationInteractorProvider, Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider, Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    this.immunizationInteractorProvider = immunizationInteractorProvider;
    this.immunizationGroupInteractorProvider = immunizationGroupInteractorProvider;
    this.activityDefinitionInteractorProvider = activityDefinitionInteractorProvider;
  }

  @Override
  public ImmunizationGroupDetailUseCase get() {
    // Argument order must match the use case's constructor: immunizations, groups, then activity
    // definitions.
    return newInstance(immunizationInteractorProvider.get(), immunizationGroupInteractorProvider.get(), activityDefinitionInteractorProvider.get());
  }

  public static ImmunizationGroupDetailUseCase_Factory create(Provider<EgaImmunizationInteractor> immunizationInteractorProvider, Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider, Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    return new ImmunizationGroupDetailUseCase_Factory(immunizationInteractorProvider, immunizationGroupInteractorProvider, activityDefinitionInteractorProvider);
  }

  /**
   * Bypasses the providers for callers that already hold all three collaborators.
   */
  public static ImmunizationGroupDetailUseCase newInstance(EgaImmunizationInteractor immunizationInteractor, Listable<ImmunizationGroup, EgaError> immunizationGroupInteractor, EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> activityDefinitionInteractor) {
    return new ImmunizationGroupDetailUseCase(immunizationInteractor, immunizationGroupInteractor, activityDefinitionInteractor);
  }
}

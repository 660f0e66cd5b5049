/*
 * Creates the checkup examination group use case from the procedure interactor and a filtering
 * list of activity definitions keyed by activity definition filters. Both dependencies are
 * resolved from their providers only when get runs, and then passed to the constructor.
 */
package com.ibm.ega.android.procedure.usecase;

import com.ibm.ega.android.common.EgaFilteringList;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;
import com.ibm.ega.android.procedure.EgaProcedureInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckupExaminationGroupUseCase_Factory implements Factory<CheckupExaminationGroupUseCase> {
  private final Provider<EgaProcedureInteractor> interactorProvider;

  /**
   * Supplies the list that filters activity definitions by ActivityDefinitionFilter; its provider
   * decides whether calls share one list or get separate ones.
   */
  private final Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> filteringListProvider;

  public CheckupExaminationGroupUseCase_Factory(Provider<EgaProcedureInteractor> interactorProvider,
      Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> filteringListProvider) {
    this.interactorProvider = interactorProvider;
    this.filteringListProvider = filteringListProvider;
  }

  @Override
  public CheckupExaminationGroupUseCase get() {
    // The interactor is resolved before the filtering list, and each call yields a new use case
    // instance.
    return newInstance(interactorProvider.get(), filteringListProvider.get());
  }

  public static CheckupExaminationGroupUseCase_Factory create(
      Provider<EgaProcedureInteractor> interactorProvider,
      Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> filteringListProvider) {
    return new CheckupExaminationGroupUseCase_Factory(interactorProvider, filteringListProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies, taken in constructor
   * order.
   */
  public static CheckupExaminationGroupUseCase newInstance(EgaProcedureInteractor interactor,
      EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> filteringList) {
    return new CheckupExaminationGroupUseCase(interactor, filteringList);
  }
}

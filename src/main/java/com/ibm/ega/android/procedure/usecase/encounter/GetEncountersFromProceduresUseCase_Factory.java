/*
 * Creates GetEncountersFromProceduresUseCase objects for Dagger from an EgaEncounterInteractor and
 * an EgaProcedureInteractor. get() resolves the encounter provider and then the procedure
 * provider, and passes both to newInstance, which calls the constructor. Neither the factory nor
 * these static methods hold any state beyond the two providers.
 */
package com.ibm.ega.android.procedure.usecase.encounter;

import com.ibm.ega.android.procedure.EgaProcedureInteractor;
import com.ibm.ega.encounter.EgaEncounterInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetEncountersFromProceduresUseCase_Factory implements Factory<GetEncountersFromProceduresUseCase> {
  private final Provider<EgaEncounterInteractor> encounterInteractor;

  private final Provider<EgaProcedureInteractor> procedureInteractor;

  public GetEncountersFromProceduresUseCase_Factory(
      Provider<EgaEncounterInteractor> encounterInteractor,
      Provider<EgaProcedureInteractor> procedureInteractor) {
    this.encounterInteractor = encounterInteractor;
    this.procedureInteractor = procedureInteractor;
  }

  @Override
  public GetEncountersFromProceduresUseCase get() {
    // Both providers are queried on every call. The encounter interactor comes first because
    // arguments are evaluated left to right.
    return newInstance(encounterInteractor.get(), procedureInteractor.get());
  }

  public static GetEncountersFromProceduresUseCase_Factory create(
      Provider<EgaEncounterInteractor> encounterInteractor,
      Provider<EgaProcedureInteractor> procedureInteractor) {
    return new GetEncountersFromProceduresUseCase_Factory(encounterInteractor, procedureInteractor);
  }

  public static GetEncountersFromProceduresUseCase newInstance(
      EgaEncounterInteractor encounterInteractor, EgaProcedureInteractor procedureInteractor) {
    return new GetEncountersFromProceduresUseCase(encounterInteractor, procedureInteractor);
  }
}

/*
 * Creates a GetProcedureOfEncounterUseCase from a ProcedureInteractor and an EncounterProvider. It
 * takes the same two inputs as the encounters-from-procedures factory, but in the opposite order.
 * get() resolves both and delegates to the static helper, which rejects null.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.procedure.interactor.ProcedureInteractor;
import com.ibm.ega.android.procedure.usecase.encounter.GetProcedureOfEncounterUseCase;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideGetProcedureOfEncounterUseCaseFactory implements Factory<GetProcedureOfEncounterUseCase> {
  private final ProcedureModule.ProviderModule module;

  private final Provider<ProcedureInteractor> procedureInteractor;

  private final Provider<EncounterProvider> encounterProvider;

  public ProcedureModule_ProviderModule_ProvideGetProcedureOfEncounterUseCaseFactory(
      ProcedureModule.ProviderModule module, Provider<ProcedureInteractor> procedureInteractor,
      Provider<EncounterProvider> encounterProvider) {
    this.module = module;
    this.procedureInteractor = procedureInteractor;
    this.encounterProvider = encounterProvider;
  }

  @Override
  public GetProcedureOfEncounterUseCase get() {
    // procedureInteractor is resolved before encounterProvider, the reverse of the
    // encounters-from-procedures factory.
    return provideGetProcedureOfEncounterUseCase(module, procedureInteractor.get(), encounterProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideGetProcedureOfEncounterUseCaseFactory create(
      ProcedureModule.ProviderModule module, Provider<ProcedureInteractor> procedureInteractor,
      Provider<EncounterProvider> encounterProvider) {
    return new ProcedureModule_ProviderModule_ProvideGetProcedureOfEncounterUseCaseFactory(module, procedureInteractor, encounterProvider);
  }

  public static GetProcedureOfEncounterUseCase provideGetProcedureOfEncounterUseCase(
      ProcedureModule.ProviderModule instance, ProcedureInteractor procedureInteractor,
      EncounterProvider encounterProvider) {
    // A null use case from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetProcedureOfEncounterUseCase(procedureInteractor, encounterProvider));
  }
}

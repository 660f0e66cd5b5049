/*
 * Creates an EgaGetEncountersFromProceduresUseCase from an EncounterProvider and a
 * ProcedureInteractor. get() resolves both providers and passes them, with the module, to the
 * static helper, which calls the module method and rejects null.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.procedure.interactor.ProcedureInteractor;
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetEncountersFromProceduresUseCase;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideGetEncountersFromProceduresUseCaseFactory implements Factory<EgaGetEncountersFromProceduresUseCase> {
  private final ProcedureModule.ProviderModule module;

  /**
   * Same dependency type that the procedure-of-encounter factory takes, where it comes second
   * rather than first.
   */
  private final Provider<EncounterProvider> encounterProvider;

  private final Provider<ProcedureInteractor> procedureInteractor;

  public ProcedureModule_ProviderModule_ProvideGetEncountersFromProceduresUseCaseFactory(
      ProcedureModule.ProviderModule module, Provider<EncounterProvider> encounterProvider,
      Provider<ProcedureInteractor> procedureInteractor) {
    this.module = module;
    this.encounterProvider = encounterProvider;
    this.procedureInteractor = procedureInteractor;
  }

  @Override
  public EgaGetEncountersFromProceduresUseCase get() {
    // encounterProvider is resolved before procedureInteractor, so if the first throws, the second
    // is never requested.
    return provideGetEncountersFromProceduresUseCase(module, encounterProvider.get(), procedureInteractor.get());
  }

  public static ProcedureModule_ProviderModule_ProvideGetEncountersFromProceduresUseCaseFactory create(
      ProcedureModule.ProviderModule module, Provider<EncounterProvider> encounterProvider,
      Provider<ProcedureInteractor> procedureInteractor) {
    return new ProcedureModule_ProviderModule_ProvideGetEncountersFromProceduresUseCaseFactory(module, encounterProvider, procedureInteractor);
  }

  public static EgaGetEncountersFromProceduresUseCase provideGetEncountersFromProceduresUseCase(
      ProcedureModule.ProviderModule instance, EncounterProvider encounterProvider,
      ProcedureInteractor procedureInteractor) {
    // Arguments go in the order of the module method's parameters: encounter provider first, then
    // interactor.
    return Preconditions.checkNotNullFromProvides(instance.provideGetEncountersFromProceduresUseCase(encounterProvider, procedureInteractor));
  }
}

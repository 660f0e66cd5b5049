/*
 * Supplies an EgaGetHospitalDetailUseCase for injection by delegating to the
 * provideGetHospitalDetailUseCase method of a ClaimModule.ProviderModule. The constructor or
 * create only stores the module and three Provider handles, and nothing is resolved at that point.
 * get then pulls an EncounterProvider, an EgaHospitalClaimInteractor and a ProcedureProvider from
 * those handles. It passes all three, with the module, to the static helper, which rejects a null
 * result.
 */
package com.ibm.ega.android.claim.di;

import com.ibm.ega.android.claim.EgaHospitalClaimInteractor;
import com.ibm.ega.android.claim.usecase.EgaGetHospitalDetailUseCase;
import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClaimModule_ProviderModule_ProvideGetHospitalDetailUseCaseFactory
    implements Factory<EgaGetHospitalDetailUseCase> {
  /**
   * The module whose method builds the use case is called again on every get, so this factory
   * keeps no built instance of its own.
   */
  private final ClaimModule.ProviderModule module;

  private final Provider<EncounterProvider> encounterProvider;

  private final Provider<EgaHospitalClaimInteractor> hospitalClaimInteractorProvider;

  private final Provider<ProcedureProvider> procedureProvider;

  public ClaimModule_ProviderModule_ProvideGetHospitalDetailUseCaseFactory(
      ClaimModule.ProviderModule module,
      Provider<EncounterProvider> encounterProvider,
      Provider<EgaHospitalClaimInteractor> hospitalClaimInteractorProvider,
      Provider<ProcedureProvider> procedureProvider) {
    this.module = module;
    this.encounterProvider = encounterProvider;
    this.hospitalClaimInteractorProvider = hospitalClaimInteractorProvider;
    this.procedureProvider = procedureProvider;
  }

  @Override
  public EgaGetHospitalDetailUseCase get() {
    // Arguments are evaluated left to right, so the encounter, interactor and procedure providers
    // are asked in that order, and an exception from one stops the later ones from being asked.
    return provideGetHospitalDetailUseCase(
        module,
        encounterProvider.get(),
        hospitalClaimInteractorProvider.get(),
        procedureProvider.get());
  }

  public static ClaimModule_ProviderModule_ProvideGetHospitalDetailUseCaseFactory create(
      ClaimModule.ProviderModule module,
      Provider<EncounterProvider> encounterProvider,
      Provider<EgaHospitalClaimInteractor> hospitalClaimInteractorProvider,
      Provider<ProcedureProvider> procedureProvider) {
    return new ClaimModule_ProviderModule_ProvideGetHospitalDetailUseCaseFactory(
        module, encounterProvider, hospitalClaimInteractorProvider, procedureProvider);
  }

  public static EgaGetHospitalDetailUseCase provideGetHospitalDetailUseCase(
      ClaimModule.ProviderModule instance,
      EncounterProvider encounterProvider,
      EgaHospitalClaimInteractor hospitalClaimInteractor,
      ProcedureProvider procedureProvider) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so callers of get or of this helper never receive null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGetHospitalDetailUseCase(
            encounterProvider, hospitalClaimInteractor, procedureProvider));
  }
}

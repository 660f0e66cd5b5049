/*
 * Supplies an EncounterProvider built from ProcedureProvider.Configuration. EncounterProvider is
 * an input type of both encounter-related use-case factories.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideEncounterProviderFactory implements Factory<EncounterProvider> {
  private final ProcedureModule.ProviderModule module;

  private final Provider<ProcedureProvider.Configuration> configuration;

  public ProcedureModule_ProviderModule_ProvideEncounterProviderFactory(
      ProcedureModule.ProviderModule module, Provider<ProcedureProvider.Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public EncounterProvider get() {
    // Each call resolves the configuration and calls the module method once more.
    return provideEncounterProvider(module, configuration.get());
  }

  public static ProcedureModule_ProviderModule_ProvideEncounterProviderFactory create(
      ProcedureModule.ProviderModule module, Provider<ProcedureProvider.Configuration> configuration) {
    return new ProcedureModule_ProviderModule_ProvideEncounterProviderFactory(module, configuration);
  }

  public static EncounterProvider provideEncounterProvider(ProcedureModule.ProviderModule instance,
      ProcedureProvider.Configuration configuration) {
    // Fails with NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideEncounterProvider(configuration));
  }
}

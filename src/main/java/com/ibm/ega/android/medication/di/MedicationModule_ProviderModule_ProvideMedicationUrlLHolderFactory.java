/*
 * Produces the MedicationComponent.MedicationModuleUrlHolder from the medication provider
 * configuration, resolving the configuration on each get call and passing it to the provider
 * module.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.medication.MedicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationUrlLHolderFactory implements Factory<MedicationComponent.MedicationModuleUrlHolder> {
  private final MedicationModule.ProviderModule module;

  /**
   * Same input type as the medication URL factory. The result here is a holder type rather than a
   * String.
   */
  private final Provider<MedicationProvider.Configuration> configuration;

  public MedicationModule_ProviderModule_ProvideMedicationUrlLHolderFactory(
      MedicationModule.ProviderModule module, Provider<MedicationProvider.Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public MedicationComponent.MedicationModuleUrlHolder get() {
    // Nothing is cached. Each call resolves the configuration again.
    return provideMedicationUrlLHolder(module, configuration.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicationUrlLHolderFactory create(
      MedicationModule.ProviderModule module, Provider<MedicationProvider.Configuration> configuration) {
    return new MedicationModule_ProviderModule_ProvideMedicationUrlLHolderFactory(module, configuration);
  }

  public static MedicationComponent.MedicationModuleUrlHolder provideMedicationUrlLHolder(
      MedicationModule.ProviderModule module, MedicationProvider.Configuration configuration) {
    // The module's result is null-checked, so a null holder raises NullPointerException instead of
    // being returned to the caller.
    return Preconditions.checkNotNullFromProvides(module.provideMedicationUrlLHolder(configuration));
  }
}

/*
 * Derives the medication URL string from the medication provider configuration. Each time get is
 * called, it passes the resolved configuration to the provider module.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.medication.MedicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationUrlFactory implements Factory<String> {
  private final MedicationModule.ProviderModule module;

  /**
   * The only input. It is resolved at get time rather than when the factory is built.
   */
  private final Provider<MedicationProvider.Configuration> configuration;

  public MedicationModule_ProviderModule_ProvideMedicationUrlFactory(MedicationModule.ProviderModule module,
      Provider<MedicationProvider.Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public String get() {
    return provideMedicationUrl(module, configuration.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicationUrlFactory create(
      MedicationModule.ProviderModule module, Provider<MedicationProvider.Configuration> configuration) {
    return new MedicationModule_ProviderModule_ProvideMedicationUrlFactory(module, configuration);
  }

  public static String provideMedicationUrl(MedicationModule.ProviderModule module,
      MedicationProvider.Configuration configuration) {
    // A null URL from the module raises NullPointerException, so consumers of this String binding
    // receive a non-null value.
    return Preconditions.checkNotNullFromProvides(module.provideMedicationUrl(configuration));
  }
}

package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a MedicationProvider by delegating to ProviderModule. Nothing is cached here, so each
 * get() call asks the module again.
 */
public final class MedicationPlanXMLModule_ProviderModule_ProvideMedicationProviderFactory implements Factory<MedicationProvider> {
  private final MedicationPlanXMLModule.ProviderModule module;
  private final Provider<MedicationPlanXMLProvider.Configuration> configurationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideMedicationProviderFactory(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideMedicationProviderFactory create(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideMedicationProviderFactory(module, configurationProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so callers never receive a null
   * MedicationProvider.
   */
  public static MedicationProvider provideMedicationProvider(MedicationPlanXMLModule.ProviderModule instance,
      MedicationPlanXMLProvider.Configuration configuration) {
    return Preconditions.checkNotNullFromProvides(instance.provideMedicationProvider(configuration));
  }

  @Override
  public MedicationProvider get() {
    // The Configuration is fetched anew from its provider on every call.
    return provideMedicationProvider(module, configurationProvider.get());
  }
}

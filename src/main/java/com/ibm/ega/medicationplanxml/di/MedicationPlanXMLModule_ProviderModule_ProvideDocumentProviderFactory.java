/*
 * Dagger factory that gets a DocumentProvider from the ProviderModule, resolving the Configuration
 * from its provider on each get() and passing both to the static provideDocumentProvider.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideDocumentProviderFactory
    implements Factory<DocumentProvider> {
  private final MedicationPlanXMLModule.ProviderModule module;

  private final Provider<MedicationPlanXMLProvider.Configuration> configurationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideDocumentProviderFactory(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public DocumentProvider get() {
    // In DaggerMedicationPlanXMLComponent this factory sits inside DoubleCheck, so there this
    // get() runs once per component and its DocumentProvider is shared.
    return provideDocumentProvider(module, configurationProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideDocumentProviderFactory create(
      MedicationPlanXMLModule.ProviderModule module,
      Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideDocumentProviderFactory(
        module, configurationProvider);
  }

  public static DocumentProvider provideDocumentProvider(
      MedicationPlanXMLModule.ProviderModule instance,
      MedicationPlanXMLProvider.Configuration configuration) {
    // A null from the module ends in a NullPointerException here instead of reaching a use case.
    return Preconditions.checkNotNullFromProvides(instance.provideDocumentProvider(configuration));
  }
}

/*
 * Creates the MedicalCaseProvider from the DocumentProvider Configuration via
 * ProviderModule.provideMedicalCaseProvider. It resolves the configuration on every get and passes
 * it straight to the module.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.DocumentProvider.Configuration;
import com.ibm.ega.document.di.DocumentModule.ProviderModule;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideMedicalCaseProviderFactory implements Factory<MedicalCaseProvider> {
  private final ProviderModule module;

  /**
   * Configuration Provider, resolved only when get runs.
   */
  private final Provider<Configuration> configuration;

  public DocumentModule_ProviderModule_ProvideMedicalCaseProviderFactory(ProviderModule module,
      Provider<Configuration> configuration) {
    this.module = module;
    this.configuration = configuration;
  }

  @Override
  public MedicalCaseProvider get() {
    // The configuration is resolved first and then handed to the module, once per request.
    return provideMedicalCaseProvider(module, configuration.get());
  }

  public static DocumentModule_ProviderModule_ProvideMedicalCaseProviderFactory create(
      ProviderModule module, Provider<Configuration> configuration) {
    return new DocumentModule_ProviderModule_ProvideMedicalCaseProviderFactory(module, configuration);
  }

  public static MedicalCaseProvider provideMedicalCaseProvider(ProviderModule instance,
      Configuration configuration) {
    // A null provider from the module throws a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseProvider(configuration));
  }
}

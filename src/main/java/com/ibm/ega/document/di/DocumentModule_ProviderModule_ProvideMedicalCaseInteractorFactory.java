/*
 * Gets the EgaMedicalCaseInteractor by resolving a MedicalCaseProvider and handing it to
 * ProviderModule.provideMedicalCaseInteractor. The provider is resolved on each get, not at
 * construction, so building this factory creates no medical case objects.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.di.DocumentModule.ProviderModule;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideMedicalCaseInteractorFactory implements Factory<EgaMedicalCaseInteractor> {
  private final ProviderModule module;

  private final Provider<MedicalCaseProvider> medicalCaseProvider;

  public DocumentModule_ProviderModule_ProvideMedicalCaseInteractorFactory(ProviderModule module,
      Provider<MedicalCaseProvider> medicalCaseProvider) {
    this.module = module;
    this.medicalCaseProvider = medicalCaseProvider;
  }

  @Override
  public EgaMedicalCaseInteractor get() {
    // Each call resolves the MedicalCaseProvider and calls the module again; any reuse depends on
    // the component's scoping.
    return provideMedicalCaseInteractor(module, medicalCaseProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideMedicalCaseInteractorFactory create(
      ProviderModule module, Provider<MedicalCaseProvider> medicalCaseProvider) {
    return new DocumentModule_ProviderModule_ProvideMedicalCaseInteractorFactory(module, medicalCaseProvider);
  }

  public static EgaMedicalCaseInteractor provideMedicalCaseInteractor(ProviderModule instance,
      MedicalCaseProvider medicalCaseProvider) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMedicalCaseInteractor(medicalCaseProvider));
  }
}

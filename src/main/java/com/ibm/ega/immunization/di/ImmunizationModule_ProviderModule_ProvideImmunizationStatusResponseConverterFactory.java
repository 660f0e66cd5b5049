/*
 * Builds an ImmunizationStatusResponseConverter from a codeable-concept converter by delegating to
 * the module's provideImmunizationStatusResponseConverter. get() resolves the codeable-concept
 * converter on each call and passes it through, so the response converter's inner converter is
 * shared only if its provider is scoped upstream.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.immunization.converter.ImmunizationStatusResponseConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideImmunizationStatusResponseConverterFactory implements Factory<ImmunizationStatusResponseConverter> {
  private final ImmunizationModule.ProviderModule module;

  private final Provider<CodeableConceptPlainConverter> codeableConceptConverterProvider;

  public ImmunizationModule_ProviderModule_ProvideImmunizationStatusResponseConverterFactory(
      ImmunizationModule.ProviderModule module,
      Provider<CodeableConceptPlainConverter> codeableConceptConverterProvider) {
    this.module = module;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
  }

  @Override
  public ImmunizationStatusResponseConverter get() {
    // Unscoped here: each get() builds a new response converter through the module.
    return provideImmunizationStatusResponseConverter(module, codeableConceptConverterProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideImmunizationStatusResponseConverterFactory create(
      ImmunizationModule.ProviderModule module,
      Provider<CodeableConceptPlainConverter> codeableConceptConverterProvider) {
    return new ImmunizationModule_ProviderModule_ProvideImmunizationStatusResponseConverterFactory(module, codeableConceptConverterProvider);
  }

  /**
   * Static path for callers that already hold a codeable-concept converter.
   */
  public static ImmunizationStatusResponseConverter provideImmunizationStatusResponseConverter(
      ImmunizationModule.ProviderModule instance, CodeableConceptPlainConverter codeableConceptConverter) {
    // Rejects a null converter from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideImmunizationStatusResponseConverter(codeableConceptConverter));
  }
}

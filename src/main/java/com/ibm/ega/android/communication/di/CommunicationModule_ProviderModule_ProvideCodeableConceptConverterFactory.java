/*
 * Provides the ModelConverter that maps CodeableConceptDTO to CodeableConcept.
 * ProviderModule.provideCodeableConceptConverter builds it around a CodingConverter. Each get()
 * asks the provider for a CodingConverter. CodingConverter_Factory builds a new one per call, so
 * if that factory backs the provider, every codeable-concept converter receives its own coding
 * converter.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO;
import com.ibm.ega.android.communication.models.items.CodeableConcept;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideCodeableConceptConverterFactory implements Factory<ModelConverter<CodeableConceptDTO, CodeableConcept>> {
  private final CommunicationModule.ProviderModule module;

  /**
   * Typed as the concrete CodingConverter, not as the ModelConverter<CodingDTO, Coding> binding
   * that ProviderModule also supplies.
   */
  private final Provider<CodingConverter> converterProvider;

  public CommunicationModule_ProviderModule_ProvideCodeableConceptConverterFactory(
      CommunicationModule.ProviderModule module, Provider<CodingConverter> converterProvider) {
    this.module = module;
    this.converterProvider = converterProvider;
  }

  @Override
  public ModelConverter<CodeableConceptDTO, CodeableConcept> get() {
    return provideCodeableConceptConverter(module, converterProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideCodeableConceptConverterFactory create(
      CommunicationModule.ProviderModule module,
      Provider<CodingConverter> converterProvider) {
    return new CommunicationModule_ProviderModule_ProvideCodeableConceptConverterFactory(module, converterProvider);
  }

  public static ModelConverter<CodeableConceptDTO, CodeableConcept> provideCodeableConceptConverter(
      CommunicationModule.ProviderModule instance, CodingConverter converter) {
    // A null converter from the module triggers NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCodeableConceptConverter(converter));
  }
}

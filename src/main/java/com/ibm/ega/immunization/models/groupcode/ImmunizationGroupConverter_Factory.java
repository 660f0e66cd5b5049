/*
 * Dagger factory for ImmunizationGroupConverter. The converter needs a ModelConverter that turns
 * CodeableConceptDTOPlain into CodeableConcept. get() takes that converter from the provider and
 * passes it to newInstance, so each call builds a new ImmunizationGroupConverter. create() wraps
 * the provider, and newInstance accepts a converter directly.
 */
package com.ibm.ega.immunization.models.groupcode;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain;
import com.ibm.ega.android.communication.models.items.CodeableConcept;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImmunizationGroupConverter_Factory implements Factory<ImmunizationGroupConverter> {
  /**
   * Generic type must match the converter binding exactly: plain codeable concept DTO in,
   * CodeableConcept item out.
   */
  private final Provider<ModelConverter<CodeableConceptDTOPlain, CodeableConcept>> codeableConceptConverterProvider;

  public ImmunizationGroupConverter_Factory(Provider<ModelConverter<CodeableConceptDTOPlain, CodeableConcept>> codeableConceptConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
  }

  @Override
  public ImmunizationGroupConverter get() {
    return newInstance(codeableConceptConverterProvider.get());
  }

  public static ImmunizationGroupConverter_Factory create(Provider<ModelConverter<CodeableConceptDTOPlain, CodeableConcept>> codeableConceptConverterProvider) {
    return new ImmunizationGroupConverter_Factory(codeableConceptConverterProvider);
  }

  public static ImmunizationGroupConverter newInstance(ModelConverter<CodeableConceptDTOPlain, CodeableConcept> codeableConceptConverter) {
    return new ImmunizationGroupConverter(codeableConceptConverter);
  }
}

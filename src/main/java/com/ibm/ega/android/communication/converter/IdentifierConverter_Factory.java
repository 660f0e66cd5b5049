/*
 * Builds IdentifierConverter objects for Dagger from a single dependency, a converter from
 * CodeableConceptDTO to CodeableConcept. get() resolves the provider on each call and passes it to
 * newInstance(), which constructs a new IdentifierConverter.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO;
import com.ibm.ega.android.communication.models.items.CodeableConcept;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentifierConverter_Factory implements Factory<IdentifierConverter> {
  /**
   * Typed as the generic ModelConverter interface rather than a concrete class, so whichever
   * binding the graph supplies for that parameterised type is injected.
   */
  private final Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider;

  public IdentifierConverter_Factory(
      Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
  }

  @Override
  public IdentifierConverter get() {
    return newInstance(codeableConceptConverterProvider.get());
  }

  public static IdentifierConverter_Factory create(
      Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider) {
    return new IdentifierConverter_Factory(codeableConceptConverterProvider);
  }

  /**
   * Accepts any ModelConverter with these type arguments, which lets callers pass a converter
   * directly without a provider.
   */
  public static IdentifierConverter newInstance(
      ModelConverter<CodeableConceptDTO, CodeableConcept> codeableConceptConverter) {
    return new IdentifierConverter(codeableConceptConverter);
  }
}

/*
 * Supplies a ModelConverter from CodeableConceptDTO to CodeableConcept to Dagger. It takes a
 * CodingConverter from its provider and passes it to provideCodeableConceptConverter on a
 * UserProfileModule.ProviderModule, so building this converter always first resolves a coding
 * converter. The static helper makes the module call and enforces that the result is not null.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO;
import com.ibm.ega.android.communication.models.items.CodeableConcept;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideCodeableConceptConverterFactory implements Factory<ModelConverter<CodeableConceptDTO, CodeableConcept>> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Source of the CodingConverter handed to the module; it is asked again on every get call.
   */
  private final Provider<CodingConverter> codingConverter;

  public UserProfileModule_ProviderModule_ProvideCodeableConceptConverterFactory(UserProfileModule.ProviderModule module, Provider<CodingConverter> codingConverter) {
    this.module = module;
    this.codingConverter = codingConverter;
  }

  @Override
  public ModelConverter<CodeableConceptDTO, CodeableConcept> get() {
    // Resolves the coding converter first, then delegates, so a failure in that provider surfaces
    // before the module method runs.
    return provideCodeableConceptConverter(module, codingConverter.get());
  }

  public static UserProfileModule_ProviderModule_ProvideCodeableConceptConverterFactory create(UserProfileModule.ProviderModule module, Provider<CodingConverter> codingConverter) {
    return new UserProfileModule_ProviderModule_ProvideCodeableConceptConverterFactory(module, codingConverter);
  }

  public static ModelConverter<CodeableConceptDTO, CodeableConcept> provideCodeableConceptConverter(UserProfileModule.ProviderModule instance, CodingConverter codingConverter) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException and
    // otherwise returns the converter unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideCodeableConceptConverter(codingConverter));
  }
}

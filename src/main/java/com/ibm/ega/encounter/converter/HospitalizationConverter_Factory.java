/*
 * Creates HospitalizationConverter objects from a CodeableConceptConverter provider. get resolves
 * the provider each time and hands the value to newInstance, which constructs a new converter with
 * nothing cached between calls.
 */
package com.ibm.ega.encounter.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;

import dagger.internal.Factory;

public final class HospitalizationConverter_Factory implements Factory<HospitalizationConverter> {
  private final javax.inject.Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  public HospitalizationConverter_Factory(
      javax.inject.Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
  }

  @Override
  public HospitalizationConverter get() {
    // The provider is resolved here on every call, not at construction.
    return newInstance(codeableConceptConverterProvider.get());
  }

  public static HospitalizationConverter_Factory create(
      javax.inject.Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    return new HospitalizationConverter_Factory(codeableConceptConverterProvider);
  }

  public static HospitalizationConverter newInstance(
      CodeableConceptConverter codeableConceptConverter) {
    // The argument goes to the constructor unchecked, so null is passed through.
    return new HospitalizationConverter(codeableConceptConverter);
  }
}

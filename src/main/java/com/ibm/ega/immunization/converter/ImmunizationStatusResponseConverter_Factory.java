/*
 * Supplies ImmunizationStatusResponseConverter objects to Dagger, building each one with the
 * CodeableConceptPlainConverter returned by the single stored provider. get() resolves that
 * provider and constructs a new converter on each call. create() offers a static route to the same
 * constructor.
 */
package com.ibm.ega.immunization.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationStatusResponseConverter_Factory implements Factory<ImmunizationStatusResponseConverter> {
  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  public ImmunizationStatusResponseConverter_Factory(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
  }

  @Override
  public ImmunizationStatusResponseConverter get() {
    return newInstance(codeableConceptPlainConverterProvider.get());
  }

  public static ImmunizationStatusResponseConverter_Factory create(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    return new ImmunizationStatusResponseConverter_Factory(codeableConceptPlainConverterProvider);
  }

  /**
   * Builds the converter directly from a given dependency, bypassing any provider. get() delegates
   * here, so both paths construct it the same way.
   */
  public static ImmunizationStatusResponseConverter newInstance(
      CodeableConceptPlainConverter codeableConceptPlainConverter) {
    return new ImmunizationStatusResponseConverter(codeableConceptPlainConverter);
  }
}

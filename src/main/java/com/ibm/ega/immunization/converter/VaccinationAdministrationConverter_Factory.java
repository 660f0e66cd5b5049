/*
 * Supplies VaccinationAdministrationConverter objects to Dagger from one stored provider of
 * CodeableConceptPlainConverter. Each get() call asks that provider for a dependency and
 * constructs a new converter with it. The provider is not checked when stored, so a null provider
 * only fails on the first get().
 */
package com.ibm.ega.immunization.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VaccinationAdministrationConverter_Factory implements Factory<VaccinationAdministrationConverter> {
  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  public VaccinationAdministrationConverter_Factory(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
  }

  @Override
  public VaccinationAdministrationConverter get() {
    return newInstance(codeableConceptPlainConverterProvider.get());
  }

  /**
   * Static counterpart of the constructor, so generated component code can build this factory
   * without calling new.
   */
  public static VaccinationAdministrationConverter_Factory create(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    return new VaccinationAdministrationConverter_Factory(codeableConceptPlainConverterProvider);
  }

  public static VaccinationAdministrationConverter newInstance(
      CodeableConceptPlainConverter codeableConceptPlainConverter) {
    return new VaccinationAdministrationConverter(codeableConceptPlainConverter);
  }
}

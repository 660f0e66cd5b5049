/*
 * Supplies ImmunizationStatusRequestConverter objects to Dagger, each built around a
 * VaccinationAdministrationConverter taken from the single stored provider. Every get() call
 * constructs a new converter. newInstance() builds one from a dependency the caller already has,
 * without going through a provider.
 */
package com.ibm.ega.immunization.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationStatusRequestConverter_Factory implements Factory<ImmunizationStatusRequestConverter> {
  private final Provider<VaccinationAdministrationConverter> vaccinationAdministrationConverterProvider;

  public ImmunizationStatusRequestConverter_Factory(
      Provider<VaccinationAdministrationConverter> vaccinationAdministrationConverterProvider) {
    this.vaccinationAdministrationConverterProvider = vaccinationAdministrationConverterProvider;
  }

  @Override
  public ImmunizationStatusRequestConverter get() {
    // The provider is asked for its value on each call, so the dependency is resolved here rather
    // than when the factory is made.
    return newInstance(vaccinationAdministrationConverterProvider.get());
  }

  public static ImmunizationStatusRequestConverter_Factory create(
      Provider<VaccinationAdministrationConverter> vaccinationAdministrationConverterProvider) {
    return new ImmunizationStatusRequestConverter_Factory(vaccinationAdministrationConverterProvider);
  }

  public static ImmunizationStatusRequestConverter newInstance(
      VaccinationAdministrationConverter vaccinationAdministrationConverter) {
    return new ImmunizationStatusRequestConverter(vaccinationAdministrationConverter);
  }
}

/*
 * Assembles FhirResourceConverter objects for Dagger from eight injected converters, one per
 * resource-level dependency: allergy intolerance, condition, contained organization and
 * practitioner, list item, patient, observation and medication statement. create() stores eight
 * providers, and get() resolves all of them and passes the results to newInstance(), which calls
 * the FhirResourceConverter constructor. Because the providers are only stored until get(),
 * building this factory does not force any of the eight converter graphs to be built. No instance
 * is cached here, so repeated get() calls yield distinct FhirResourceConverter objects.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FhirResourceConverter_Factory implements Factory<FhirResourceConverter> {
  /**
   * Each field holds an unresolved provider; whether a provider hands back a shared or a fresh
   * converter is decided by the binding that supplied it, not here.
   */
  private final Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider;

  private final Provider<ConditionConverter> conditionConverterProvider;

  private final Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider;

  private final Provider<ContainedPractitionerConverter> containedPractitionerConverterProvider;

  private final Provider<ListItemConverter> listItemConverterProvider;

  private final Provider<PatientConverter> patientConverterProvider;

  private final Provider<ObservationConverter> observationConverterProvider;

  private final Provider<MedicationStatementConverter> medicationStatementConverterProvider;

  public FhirResourceConverter_Factory(
      Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider,
      Provider<ConditionConverter> conditionConverterProvider,
      Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider,
      Provider<ContainedPractitionerConverter> containedPractitionerConverterProvider,
      Provider<ListItemConverter> listItemConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<ObservationConverter> observationConverterProvider,
      Provider<MedicationStatementConverter> medicationStatementConverterProvider) {
    this.allergyIntoleranceConverterProvider = allergyIntoleranceConverterProvider;
    this.conditionConverterProvider = conditionConverterProvider;
    this.containedOrganizationConverterProvider = containedOrganizationConverterProvider;
    this.containedPractitionerConverterProvider = containedPractitionerConverterProvider;
    this.listItemConverterProvider = listItemConverterProvider;
    this.patientConverterProvider = patientConverterProvider;
    this.observationConverterProvider = observationConverterProvider;
    this.medicationStatementConverterProvider = medicationStatementConverterProvider;
  }

  @Override
  public FhirResourceConverter get() {
    // Arguments are evaluated left to right, so the providers are resolved in declaration order
    // from allergy intolerance to medication statement. If one provider throws, no
    // FhirResourceConverter is built, although the providers already asked have done their work.
    return newInstance(allergyIntoleranceConverterProvider.get(), conditionConverterProvider.get(), containedOrganizationConverterProvider.get(), containedPractitionerConverterProvider.get(), listItemConverterProvider.get(), patientConverterProvider.get(), observationConverterProvider.get(), medicationStatementConverterProvider.get());
  }

  /**
   * Returns a new factory on every call, as it has provider state; contrast the no-argument
   * factories in this package, which share one instance.
   */
  public static FhirResourceConverter_Factory create(
      Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider,
      Provider<ConditionConverter> conditionConverterProvider,
      Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider,
      Provider<ContainedPractitionerConverter> containedPractitionerConverterProvider,
      Provider<ListItemConverter> listItemConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<ObservationConverter> observationConverterProvider,
      Provider<MedicationStatementConverter> medicationStatementConverterProvider) {
    return new FhirResourceConverter_Factory(allergyIntoleranceConverterProvider, conditionConverterProvider, containedOrganizationConverterProvider, containedPractitionerConverterProvider, listItemConverterProvider, patientConverterProvider, observationConverterProvider, medicationStatementConverterProvider);
  }

  /**
   * Direct construction path with no providers involved. The eight parameter types all differ, so
   * a mismatched argument order fails at compile time rather than wiring the wrong converter.
   */
  public static FhirResourceConverter newInstance(
      AllergyIntoleranceConverter allergyIntoleranceConverter,
      ConditionConverter conditionConverter,
      ContainedOrganizationConverter containedOrganizationConverter,
      ContainedPractitionerConverter containedPractitionerConverter,
      ListItemConverter listItemConverter, PatientConverter patientConverter,
      ObservationConverter observationConverter,
      MedicationStatementConverter medicationStatementConverter) {
    return new FhirResourceConverter(allergyIntoleranceConverter, conditionConverter, containedOrganizationConverter, containedPractitionerConverter, listItemConverter, patientConverter, observationConverter, medicationStatementConverter);
  }
}

/*
 * Supplies MedicationStatementConverter objects to Dagger from six converter dependencies:
 * codeable concept, dosage, extension, patient, period and reference. create() keeps one provider
 * per dependency, get() resolves all six on every call and passes them to newInstance(), and
 * newInstance() invokes the constructor. Because resolution is deferred to get(), the patient and
 * extension converters, which have dependencies of their own, are only built when a
 * MedicationStatementConverter is actually requested.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationStatementConverter_Factory implements Factory<MedicationStatementConverter> {
  /**
   * Providers are held unresolved; whether they return shared or new converters depends on the
   * bindings that supplied them.
   */
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<DosageConverter> dosageConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<PatientConverter> patientConverterProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  public MedicationStatementConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<DosageConverter> dosageConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.dosageConverterProvider = dosageConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.patientConverterProvider = patientConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override
  public MedicationStatementConverter get() {
    // Providers are asked in declaration order, left to right, and a new
    // MedicationStatementConverter is returned each time. If any provider throws, the statement
    // converter is not constructed.
    return newInstance(codeableConceptConverterProvider.get(), dosageConverterProvider.get(), extensionConverterProvider.get(), patientConverterProvider.get(), periodConverterProvider.get(), referenceConverterProvider.get());
  }

  /**
   * Returns a new factory per call since it holds provider state.
   */
  public static MedicationStatementConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<DosageConverter> dosageConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new MedicationStatementConverter_Factory(codeableConceptConverterProvider, dosageConverterProvider, extensionConverterProvider, patientConverterProvider, periodConverterProvider, referenceConverterProvider);
  }

  /**
   * Direct construction path; the six parameter types all differ, so the compiler rejects a wrong
   * argument order.
   */
  public static MedicationStatementConverter newInstance(
      CodeableConceptConverter codeableConceptConverter, DosageConverter dosageConverter,
      ExtensionConverter extensionConverter, PatientConverter patientConverter,
      PeriodConverter periodConverter, ReferenceConverter referenceConverter) {
    return new MedicationStatementConverter(codeableConceptConverter, dosageConverter, extensionConverter, patientConverter, periodConverter, referenceConverter);
  }
}

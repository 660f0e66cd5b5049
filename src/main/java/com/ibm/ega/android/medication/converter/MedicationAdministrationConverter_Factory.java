/*
 * Assembles MedicationAdministrationConverter instances from six converters in the shared
 * communication converter package: dosage, extension, meta, patient, reference and server flag.
 * The constructor only keeps the Providers. get() resolves each Provider once per call and
 * forwards the six results to newInstance, which calls the converter's constructor in the same
 * order. Adding a dependency means changing the fields, the constructor, create, get and
 * newInstance together, in matching positions.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.DosageConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.PatientConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ServerFlagConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationAdministrationConverter_Factory implements Factory<MedicationAdministrationConverter> {
  private final Provider<DosageConverter> dosageConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<PatientConverter> patientConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<ServerFlagConverter> serverFlagConverterProvider;

  /**
   * No Provider is called here, so creating the factory does not require any dependency to be
   * built yet.
   */
  public MedicationAdministrationConverter_Factory(Provider<DosageConverter> dosageConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    this.dosageConverterProvider = dosageConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.patientConverterProvider = patientConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.serverFlagConverterProvider = serverFlagConverterProvider;
  }

  @Override
  public MedicationAdministrationConverter get() {
    // Providers are queried left to right, from dosage to server flag, and a new converter is
    // built on every call rather than reused.
    return newInstance(dosageConverterProvider.get(), extensionConverterProvider.get(), metaConverterProvider.get(), patientConverterProvider.get(), referenceConverterProvider.get(), serverFlagConverterProvider.get());
  }

  public static MedicationAdministrationConverter_Factory create(
      Provider<DosageConverter> dosageConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    return new MedicationAdministrationConverter_Factory(dosageConverterProvider, extensionConverterProvider, metaConverterProvider, patientConverterProvider, referenceConverterProvider, serverFlagConverterProvider);
  }

  public static MedicationAdministrationConverter newInstance(DosageConverter dosageConverter,
      ExtensionConverter extensionConverter, MetaConverter metaConverter,
      PatientConverter patientConverter, ReferenceConverter referenceConverter,
      ServerFlagConverter serverFlagConverter) {
    // All six arguments are passed straight through without null checks. Because their types all
    // differ, reordering them here would not compile.
    return new MedicationAdministrationConverter(dosageConverter, extensionConverter, metaConverter, patientConverter, referenceConverter, serverFlagConverter);
  }
}

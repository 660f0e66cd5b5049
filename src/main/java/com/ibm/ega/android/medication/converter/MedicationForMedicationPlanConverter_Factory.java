/*
 * Builds MedicationForMedicationPlanConverter instances from eight converters. Six come from the
 * shared communication converter package: codeable concept, contained organization, extension,
 * meta, reference and server flag. The other two, IngredientConverter and PackageConverter, come
 * from this package. The factory keeps only Providers; each get() resolves all eight once, in
 * declaration order, and newInstance forwards them to the converter's constructor.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ContainedOrganizationConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ServerFlagConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationForMedicationPlanConverter_Factory implements Factory<MedicationForMedicationPlanConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  /**
   * IngredientConverter comes from this package. When it is bound through
   * IngredientConverter_Factory, each resolution also pulls a CodeableConceptConverter and a
   * RatioConverter.
   */
  private final Provider<IngredientConverter> ingredientConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  /**
   * PackageConverter, like IngredientConverter, belongs to this package and must be resolvable for
   * get() to succeed.
   */
  private final Provider<PackageConverter> packageConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<ServerFlagConverter> serverFlagConverterProvider;

  /**
   * Because the constructor keeps Providers rather than converters, it runs before any dependency
   * is built.
   */
  public MedicationForMedicationPlanConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<IngredientConverter> ingredientConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<PackageConverter> packageConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.containedOrganizationConverterProvider = containedOrganizationConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.ingredientConverterProvider = ingredientConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.packageConverterProvider = packageConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.serverFlagConverterProvider = serverFlagConverterProvider;
  }

  @Override
  public MedicationForMedicationPlanConverter get() {
    // Resolution runs left to right, from the codeable concept converter to the server flag
    // converter, and every call produces a new plan converter.
    return newInstance(codeableConceptConverterProvider.get(), containedOrganizationConverterProvider.get(), extensionConverterProvider.get(), ingredientConverterProvider.get(), metaConverterProvider.get(), packageConverterProvider.get(), referenceConverterProvider.get(), serverFlagConverterProvider.get());
  }

  /**
   * A static equivalent of the constructor that returns a fresh factory on each call.
   */
  public static MedicationForMedicationPlanConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<IngredientConverter> ingredientConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<PackageConverter> packageConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    return new MedicationForMedicationPlanConverter_Factory(codeableConceptConverterProvider, containedOrganizationConverterProvider, extensionConverterProvider, ingredientConverterProvider, metaConverterProvider, packageConverterProvider, referenceConverterProvider, serverFlagConverterProvider);
  }

  public static MedicationForMedicationPlanConverter newInstance(
      CodeableConceptConverter codeableConceptConverter,
      ContainedOrganizationConverter containedOrganizationConverter,
      ExtensionConverter extensionConverter, IngredientConverter ingredientConverter,
      MetaConverter metaConverter, PackageConverter packageConverter,
      ReferenceConverter referenceConverter, ServerFlagConverter serverFlagConverter) {
    // Each parameter type is distinct, so reordering here or in the constructor is a compile error
    // rather than a silent mix-up; no argument is null-checked.
    return new MedicationForMedicationPlanConverter(codeableConceptConverter, containedOrganizationConverter, extensionConverter, ingredientConverter, metaConverter, packageConverter, referenceConverter, serverFlagConverter);
  }
}

/*
 * Assembles an EncounterConverter from twelve sub-converters, each reached through its own
 * javax.inject.Provider. create stores the twelve providers in a new factory. get then resolves
 * every provider once, in a fixed order, and hands the results to newInstance, which passes them
 * straight to the EncounterConverter constructor. Because the providers are resolved on each get
 * rather than at construction, whether the sub-converters are shared or fresh depends on how each
 * provider is bound. Nothing in this factory caches the converter it returns.
 */
package com.ibm.ega.encounter.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.FhirResourceConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

public final class EncounterConverter_Factory implements Factory<EncounterConverter> {
  /**
   * There is one provider field per constructor argument, in the constructor's order: alphabetical
   * by type name except CodingConverter, which comes last. A new dependency needs a field, a
   * parameter in both constructor and create, and a slot in get and newInstance.
   */
  private final javax.inject.Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final javax.inject.Provider<EncounterStatusConverter> encounterStatusConverterProvider;

  private final javax.inject.Provider<ExtensionConverter> extensionConverterProvider;

  private final javax.inject.Provider<ExtensionHospitalizationConverter> extensionHospitalizationConverterProvider;

  private final javax.inject.Provider<FhirResourceConverter> fhirResourceConverterProvider;

  private final javax.inject.Provider<HospitalizationConverter> hospitalizationConverterProvider;

  private final javax.inject.Provider<IdentifierConverter> identifierConverterProvider;

  /**
   * Unlike the other fields, the meta converter is typed by the generic ModelConverter interface
   * from MetaDTO to Meta rather than by a concrete class, so it is whatever binding supplies that
   * parameterized type.
   */
  private final javax.inject.Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  private final javax.inject.Provider<OrganizationConverter> organizationConverterProvider;

  private final javax.inject.Provider<PeriodConverter> periodConverterProvider;

  private final javax.inject.Provider<PractitionerConverter> practitionerConverterProvider;

  private final javax.inject.Provider<CodingConverter> codingConverterProvider;

  /**
   * The providers are stored without being called, so building the factory constructs no
   * converter. A provider is first invoked from get.
   */
  public EncounterConverter_Factory(
      javax.inject.Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      javax.inject.Provider<EncounterStatusConverter> encounterStatusConverterProvider,
      javax.inject.Provider<ExtensionConverter> extensionConverterProvider,
      javax.inject.Provider<ExtensionHospitalizationConverter> extensionHospitalizationConverterProvider,
      javax.inject.Provider<FhirResourceConverter> fhirResourceConverterProvider,
      javax.inject.Provider<HospitalizationConverter> hospitalizationConverterProvider,
      javax.inject.Provider<IdentifierConverter> identifierConverterProvider,
      javax.inject.Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      javax.inject.Provider<OrganizationConverter> organizationConverterProvider,
      javax.inject.Provider<PeriodConverter> periodConverterProvider,
      javax.inject.Provider<PractitionerConverter> practitionerConverterProvider,
      javax.inject.Provider<CodingConverter> codingConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.encounterStatusConverterProvider = encounterStatusConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.extensionHospitalizationConverterProvider = extensionHospitalizationConverterProvider;
    this.fhirResourceConverterProvider = fhirResourceConverterProvider;
    this.hospitalizationConverterProvider = hospitalizationConverterProvider;
    this.identifierConverterProvider = identifierConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.organizationConverterProvider = organizationConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.practitionerConverterProvider = practitionerConverterProvider;
    this.codingConverterProvider = codingConverterProvider;
  }

  @Override
  public EncounterConverter get() {
    // All twelve providers are resolved on every call. If two EncounterConverters are requested,
    // each provider is queried twice, and unscoped bindings may then build new sub-converters each
    // time.
    return newInstance(codeableConceptConverterProvider.get(), encounterStatusConverterProvider.get(), extensionConverterProvider.get(), extensionHospitalizationConverterProvider.get(), fhirResourceConverterProvider.get(), hospitalizationConverterProvider.get(), identifierConverterProvider.get(), metaConverterProvider.get(), organizationConverterProvider.get(), periodConverterProvider.get(), practitionerConverterProvider.get(), codingConverterProvider.get());
  }

  /**
   * Always allocates a new factory, unlike EncounterStatusConverter_Factory.create, which returns
   * one shared instance.
   */
  public static EncounterConverter_Factory create(
      javax.inject.Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      javax.inject.Provider<EncounterStatusConverter> encounterStatusConverterProvider,
      javax.inject.Provider<ExtensionConverter> extensionConverterProvider,
      javax.inject.Provider<ExtensionHospitalizationConverter> extensionHospitalizationConverterProvider,
      javax.inject.Provider<FhirResourceConverter> fhirResourceConverterProvider,
      javax.inject.Provider<HospitalizationConverter> hospitalizationConverterProvider,
      javax.inject.Provider<IdentifierConverter> identifierConverterProvider,
      javax.inject.Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      javax.inject.Provider<OrganizationConverter> organizationConverterProvider,
      javax.inject.Provider<PeriodConverter> periodConverterProvider,
      javax.inject.Provider<PractitionerConverter> practitionerConverterProvider,
      javax.inject.Provider<CodingConverter> codingConverterProvider) {
    return new EncounterConverter_Factory(codeableConceptConverterProvider, encounterStatusConverterProvider, extensionConverterProvider, extensionHospitalizationConverterProvider, fhirResourceConverterProvider, hospitalizationConverterProvider, identifierConverterProvider, metaConverterProvider, organizationConverterProvider, periodConverterProvider, practitionerConverterProvider, codingConverterProvider);
  }

  /**
   * Bypasses the providers entirely, so callers that already hold the twelve converters can build
   * an EncounterConverter directly. A null argument is handed to the constructor as is.
   */
  public static EncounterConverter newInstance(CodeableConceptConverter codeableConceptConverter,
      EncounterStatusConverter encounterStatusConverter,
      ExtensionConverter extensionConverter,
      ExtensionHospitalizationConverter extensionHospitalizationConverter,
      FhirResourceConverter fhirResourceConverter,
      HospitalizationConverter hospitalizationConverter,
      IdentifierConverter identifierConverter,
      ModelConverter<MetaDTO, Meta> metaConverter,
      OrganizationConverter organizationConverter, PeriodConverter periodConverter,
      PractitionerConverter practitionerConverter, CodingConverter codingConverter) {
    // The argument order here must match the constructor's parameter list exactly.
    return new EncounterConverter(codeableConceptConverter, encounterStatusConverter, extensionConverter, extensionHospitalizationConverter, fhirResourceConverter, hospitalizationConverter, identifierConverter, metaConverter, organizationConverter, periodConverter, practitionerConverter, codingConverter);
  }
}

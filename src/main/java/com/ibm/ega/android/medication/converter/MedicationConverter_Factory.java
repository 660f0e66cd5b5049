/*
 * Produces MedicationConverter instances from seven converters: address, coding, codeable concept,
 * meta, organization, practitioner and quantity. The other factories here that take a meta
 * converter ask for MetaConverter, but this one requests the generic ModelConverter<MetaDTO,
 * Meta>. The graph therefore needs a binding for that exact parameterized type. get() resolves all
 * seven Providers once per call, and newInstance passes them in order to the MedicationConverter
 * constructor.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.converter.QuantityConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationConverter_Factory implements Factory<MedicationConverter> {
  private final Provider<AddressConverter> addressConverterProvider;

  private final Provider<CodingConverter> codingConverterProvider;

  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  /**
   * Dagger keys bindings by their full generic type, so a MetaConverter binding alone does not
   * satisfy this Provider unless the graph also binds it as ModelConverter<MetaDTO, Meta>.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  private final Provider<OrganizationConverter> organizationConverterProvider;

  private final Provider<PractitionerConverter> practitionerConverterProvider;

  private final Provider<QuantityConverter> quantityConverterProvider;

  /**
   * Stores the seven Providers unresolved; nothing is constructed until get() runs.
   */
  public MedicationConverter_Factory(Provider<AddressConverter> addressConverterProvider,
      Provider<CodingConverter> codingConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider) {
    this.addressConverterProvider = addressConverterProvider;
    this.codingConverterProvider = codingConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.organizationConverterProvider = organizationConverterProvider;
    this.practitionerConverterProvider = practitionerConverterProvider;
    this.quantityConverterProvider = quantityConverterProvider;
  }

  @Override
  public MedicationConverter get() {
    // Resolution order is address, coding, codeable concept, meta, organization, practitioner,
    // then quantity, and each call builds a separate MedicationConverter.
    return newInstance(addressConverterProvider.get(), codingConverterProvider.get(), codeableConceptConverterProvider.get(), metaConverterProvider.get(), organizationConverterProvider.get(), practitionerConverterProvider.get(), quantityConverterProvider.get());
  }

  /**
   * A static alternative to the constructor; it returns a new factory each time, not a shared one.
   */
  public static MedicationConverter_Factory create(
      Provider<AddressConverter> addressConverterProvider,
      Provider<CodingConverter> codingConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider) {
    return new MedicationConverter_Factory(addressConverterProvider, codingConverterProvider, codeableConceptConverterProvider, metaConverterProvider, organizationConverterProvider, practitionerConverterProvider, quantityConverterProvider);
  }

  public static MedicationConverter newInstance(AddressConverter addressConverter,
      CodingConverter codingConverter, CodeableConceptConverter codeableConceptConverter,
      ModelConverter<MetaDTO, Meta> metaConverter, OrganizationConverter organizationConverter,
      PractitionerConverter practitionerConverter, QuantityConverter quantityConverter) {
    // Arguments reach the constructor unchanged; because the seven types differ, a mismatched
    // order fails to compile.
    return new MedicationConverter(addressConverter, codingConverter, codeableConceptConverter, metaConverter, organizationConverter, practitionerConverter, quantityConverter);
  }
}

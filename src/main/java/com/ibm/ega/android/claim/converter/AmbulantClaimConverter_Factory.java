/*
 * Supplies AmbulantClaimConverter objects to the injection graph. The constructor, or the
 * equivalent static create, stores seven providers, one for each converter the claim converter
 * needs. get() resolves all seven and passes them to newInstance, which calls the converter's
 * constructor directly. newInstance can also be called with ready-made converters when no
 * providers are at hand. Nothing is cached here, so every get() returns a new converter.
 */
package com.ibm.ega.android.claim.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ItemConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.MoneyConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmbulantClaimConverter_Factory implements Factory<AmbulantClaimConverter> {
  private final Provider<MoneyConverter> moneyConverterProvider;

  private final Provider<PractitionerConverter> practitionerConverterProvider;

  private final Provider<OrganizationConverter> organizationConverterProvider;

  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ItemConverter> itemConverterProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  /**
   * Typed by the generic ModelConverter interface rather than a concrete class, so any binding
   * that converts MetaDTO to Meta can be supplied here.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaModelConverterProvider;

  public AmbulantClaimConverter_Factory(Provider<MoneyConverter> moneyConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ItemConverter> itemConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaModelConverterProvider) {
    // Providers are stored without checks; a null one only shows up as a NullPointerException when
    // get() reaches it.
    this.moneyConverterProvider = moneyConverterProvider;
    this.practitionerConverterProvider = practitionerConverterProvider;
    this.organizationConverterProvider = organizationConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.itemConverterProvider = itemConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.metaModelConverterProvider = metaModelConverterProvider;
  }

  @Override
  public AmbulantClaimConverter get() {
    // Java evaluates the arguments left to right, so the providers are asked in field order, money
    // first and meta last. Their order must match the parameter order of newInstance, which
    // mirrors the converter constructor.
    return newInstance(moneyConverterProvider.get(), practitionerConverterProvider.get(), organizationConverterProvider.get(), codeableConceptConverterProvider.get(), itemConverterProvider.get(), periodConverterProvider.get(), metaModelConverterProvider.get());
  }

  /**
   * Same as calling the constructor, and takes the providers in the same order.
   */
  public static AmbulantClaimConverter_Factory create(
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider, Provider<ItemConverter> itemConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ModelConverter<MetaDTO, Meta>> metaModelConverterProvider) {
    return new AmbulantClaimConverter_Factory(moneyConverterProvider, practitionerConverterProvider, organizationConverterProvider, codeableConceptConverterProvider, itemConverterProvider, periodConverterProvider, metaModelConverterProvider);
  }

  /**
   * Bypasses the providers entirely, so a caller can build the converter from instances it already
   * holds.
   */
  public static AmbulantClaimConverter newInstance(MoneyConverter moneyConverter,
      PractitionerConverter practitionerConverter, OrganizationConverter organizationConverter,
      CodeableConceptConverter codeableConceptConverter, ItemConverter itemConverter,
      PeriodConverter periodConverter, ModelConverter<MetaDTO, Meta> metaModelConverter) {
    return new AmbulantClaimConverter(moneyConverter, practitionerConverter, organizationConverter, codeableConceptConverter, itemConverter, periodConverter, metaModelConverter);
  }
}

/*
 * Supplies HospitalClaimConverter objects for injection. Seven providers, covering codeable
 * concepts, items, meta data, money, organizations, periods and server flags, are kept in final
 * fields. get() resolves each of them once per call and passes the seven results to newInstance,
 * which invokes the converter constructor. create mirrors the constructor, and newInstance can be
 * used on its own with prepared converters. No instance is kept, so repeated get() calls yield
 * distinct converters.
 */
package com.ibm.ega.android.claim.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ItemConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MoneyConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.ServerFlagConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HospitalClaimConverter_Factory implements Factory<HospitalClaimConverter> {
  /**
   * Each field holds a provider rather than a converter, so the converter is looked up only when
   * get() runs, not when the factory is created.
   */
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ItemConverter> itemConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<MoneyConverter> moneyConverterProvider;

  private final Provider<OrganizationConverter> organizationConverterProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  private final Provider<ServerFlagConverter> serverFlagConverterProvider;

  public HospitalClaimConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ItemConverter> itemConverterProvider, Provider<MetaConverter> metaConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    // Providers are stored as given; a null one is not rejected here but throws a
    // NullPointerException once get() calls it.
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.itemConverterProvider = itemConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.moneyConverterProvider = moneyConverterProvider;
    this.organizationConverterProvider = organizationConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.serverFlagConverterProvider = serverFlagConverterProvider;
  }

  @Override
  public HospitalClaimConverter get() {
    // The seven providers are queried left to right in field order; if one throws, the later ones
    // are not asked and no converter is built.
    return newInstance(codeableConceptConverterProvider.get(), itemConverterProvider.get(), metaConverterProvider.get(), moneyConverterProvider.get(), organizationConverterProvider.get(), periodConverterProvider.get(), serverFlagConverterProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same parameter order.
   */
  public static HospitalClaimConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ItemConverter> itemConverterProvider, Provider<MetaConverter> metaConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<OrganizationConverter> organizationConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    return new HospitalClaimConverter_Factory(codeableConceptConverterProvider, itemConverterProvider, metaConverterProvider, moneyConverterProvider, organizationConverterProvider, periodConverterProvider, serverFlagConverterProvider);
  }

  /**
   * Its parameters follow the HospitalClaimConverter constructor one to one, so reordering them
   * requires changing get() to match.
   */
  public static HospitalClaimConverter newInstance(
      CodeableConceptConverter codeableConceptConverter, ItemConverter itemConverter,
      MetaConverter metaConverter, MoneyConverter moneyConverter,
      OrganizationConverter organizationConverter, PeriodConverter periodConverter,
      ServerFlagConverter serverFlagConverter) {
    return new HospitalClaimConverter(codeableConceptConverter, itemConverter, metaConverter, moneyConverter, organizationConverter, periodConverter, serverFlagConverter);
  }
}

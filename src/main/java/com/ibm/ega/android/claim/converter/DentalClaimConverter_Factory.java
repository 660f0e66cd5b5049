/*
 * Supplies DentalClaimConverter objects by holding four providers, for human names, information,
 * money and periods. On every get() it resolves each of them and hands the results to newInstance,
 * which calls the converter constructor. The static create matches the constructor, and
 * newInstance accepts finished converters so a caller can skip the providers.
 */
package com.ibm.ega.android.claim.converter;

import com.ibm.ega.android.communication.converter.HumanNameConverter;
import com.ibm.ega.android.communication.converter.InformationConverter;
import com.ibm.ega.android.communication.converter.MoneyConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DentalClaimConverter_Factory implements Factory<DentalClaimConverter> {
  private final Provider<HumanNameConverter> humanNameConverterProvider;

  private final Provider<InformationConverter> informationConverterProvider;

  private final Provider<MoneyConverter> moneyConverterProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  public DentalClaimConverter_Factory(Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<InformationConverter> informationConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<PeriodConverter> periodConverterProvider) {
    // No null checks: a missing provider fails with a NullPointerException at get(), not here.
    this.humanNameConverterProvider = humanNameConverterProvider;
    this.informationConverterProvider = informationConverterProvider;
    this.moneyConverterProvider = moneyConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
  }

  @Override
  public DentalClaimConverter get() {
    // Arguments are evaluated left to right, so the name provider is queried first and the period
    // provider last. A failing provider stops the build before the later ones are asked.
    return newInstance(humanNameConverterProvider.get(), informationConverterProvider.get(), moneyConverterProvider.get(), periodConverterProvider.get());
  }

  public static DentalClaimConverter_Factory create(
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<InformationConverter> informationConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<PeriodConverter> periodConverterProvider) {
    return new DentalClaimConverter_Factory(humanNameConverterProvider, informationConverterProvider, moneyConverterProvider, periodConverterProvider);
  }

  /**
   * Its parameter order mirrors the DentalClaimConverter constructor.
   */
  public static DentalClaimConverter newInstance(HumanNameConverter humanNameConverter,
      InformationConverter informationConverter, MoneyConverter moneyConverter,
      PeriodConverter periodConverter) {
    return new DentalClaimConverter(humanNameConverter, informationConverter, moneyConverter, periodConverter);
  }
}

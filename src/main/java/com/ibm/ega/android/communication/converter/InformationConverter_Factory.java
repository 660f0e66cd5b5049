/*
 * Builds InformationConverter objects for Dagger from a single PeriodConverter provider.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InformationConverter_Factory implements Factory<InformationConverter> {
  private final Provider<PeriodConverter> periodConverterProvider;

  public InformationConverter_Factory(Provider<PeriodConverter> periodConverterProvider) {
    this.periodConverterProvider = periodConverterProvider;
  }

  @Override
  public InformationConverter get() {
    // The period converter is looked up on every call, and each call returns a new
    // InformationConverter.
    return newInstance(periodConverterProvider.get());
  }

  public static InformationConverter_Factory create(
      Provider<PeriodConverter> periodConverterProvider) {
    return new InformationConverter_Factory(periodConverterProvider);
  }

  /**
   * Direct construction path for callers that already hold a PeriodConverter.
   */
  public static InformationConverter newInstance(PeriodConverter periodConverter) {
    return new InformationConverter(periodConverter);
  }
}

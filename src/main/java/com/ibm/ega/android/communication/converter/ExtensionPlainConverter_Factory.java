package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtensionPlainConverter_Factory implements Factory<ExtensionPlainConverter> {
  /**
   * Stored as a Provider rather than a converter, so the coding converter is looked up on each
   * get() instead of once, when the factory is made.
   */
  private final Provider<CodingPlainConverter> codingPlainConverterProvider;

  private final Provider<PeriodPlainConverter> periodPlainConverterProvider;

  private final Provider<TimingPlainConverter> timingPlainConverterProvider;

  public ExtensionPlainConverter_Factory(
      Provider<CodingPlainConverter> codingPlainConverterProvider,
      Provider<PeriodPlainConverter> periodPlainConverterProvider,
      Provider<TimingPlainConverter> timingPlainConverterProvider) {
    this.codingPlainConverterProvider = codingPlainConverterProvider;
    this.periodPlainConverterProvider = periodPlainConverterProvider;
    this.timingPlainConverterProvider = timingPlainConverterProvider;
  }

  @Override
  public ExtensionPlainConverter get() {
    // The providers are queried coding, period, timing, in that order, and a new
    // ExtensionPlainConverter results from every call.
    return newInstance(codingPlainConverterProvider.get(), periodPlainConverterProvider.get(), timingPlainConverterProvider.get());
  }

  public static ExtensionPlainConverter_Factory create(
      Provider<CodingPlainConverter> codingPlainConverterProvider,
      Provider<PeriodPlainConverter> periodPlainConverterProvider,
      Provider<TimingPlainConverter> timingPlainConverterProvider) {
    return new ExtensionPlainConverter_Factory(codingPlainConverterProvider, periodPlainConverterProvider, timingPlainConverterProvider);
  }

  /**
   * Takes ready-made converters and skips the providers, so callers holding the three dependencies
   * can construct directly.
   */
  public static ExtensionPlainConverter newInstance(CodingPlainConverter codingPlainConverter,
      PeriodPlainConverter periodPlainConverter, TimingPlainConverter timingPlainConverter) {
    return new ExtensionPlainConverter(codingPlainConverter, periodPlainConverter, timingPlainConverter);
  }
}

/*
 * Supplies RepeatConverter instances from three providers: a day-of-week converter and both the
 * regular and the plain period-unit converters. Each get resolves the three providers in that
 * order and passes the results to newInstance, which builds a new RepeatConverter. The constructor
 * and create only store the providers, so nothing is resolved until get runs.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepeatConverter_Factory implements Factory<RepeatConverter> {
  private final Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  private final Provider<PeriodUnitConverter> periodUnitConverterProvider;

  /**
   * RepeatConverter takes the plain period-unit converter as well as the regular one, so the graph
   * must bind both types for this factory to work.
   */
  private final Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  public RepeatConverter_Factory(Provider<DayOfWeekConverter> dayOfWeekConverterProvider,
      Provider<PeriodUnitConverter> periodUnitConverterProvider,
      Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider) {
    this.dayOfWeekConverterProvider = dayOfWeekConverterProvider;
    this.periodUnitConverterProvider = periodUnitConverterProvider;
    this.periodUnitPlainConverterProvider = periodUnitPlainConverterProvider;
  }

  @Override
  public RepeatConverter get() {
    // Providers are called left to right in constructor parameter order; if one throws, the later
    // providers are never called.
    return newInstance(dayOfWeekConverterProvider.get(), periodUnitConverterProvider.get(), periodUnitPlainConverterProvider.get());
  }

  public static RepeatConverter_Factory create(
      Provider<DayOfWeekConverter> dayOfWeekConverterProvider,
      Provider<PeriodUnitConverter> periodUnitConverterProvider,
      Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider) {
    return new RepeatConverter_Factory(dayOfWeekConverterProvider, periodUnitConverterProvider, periodUnitPlainConverterProvider);
  }

  /**
   * Builds the converter from already resolved collaborators, bypassing the providers, for callers
   * that supply them directly.
   */
  public static RepeatConverter newInstance(DayOfWeekConverter dayOfWeekConverter,
      PeriodUnitConverter periodUnitConverter, PeriodUnitPlainConverter periodUnitPlainConverter) {
    return new RepeatConverter(dayOfWeekConverter, periodUnitConverter, periodUnitPlainConverter);
  }
}

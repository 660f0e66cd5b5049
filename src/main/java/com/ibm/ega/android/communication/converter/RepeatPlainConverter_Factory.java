/*
 * Supplies RepeatPlainConverter instances from a plain period-unit converter provider and a
 * day-of-week converter provider. Each get resolves both providers and builds a new converter
 * through newInstance.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepeatPlainConverter_Factory implements Factory<RepeatPlainConverter> {
  /**
   * The field order, plain period unit first and then day of week, reverses the order in
   * RepeatConverter_Factory and follows RepeatPlainConverter's constructor.
   */
  private final Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  private final Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  public RepeatPlainConverter_Factory(
      Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider,
      Provider<DayOfWeekConverter> dayOfWeekConverterProvider) {
    this.periodUnitPlainConverterProvider = periodUnitPlainConverterProvider;
    this.dayOfWeekConverterProvider = dayOfWeekConverterProvider;
  }

  @Override
  public RepeatPlainConverter get() {
    // Both providers are resolved on every call, period unit first, so each get yields a new
    // RepeatPlainConverter.
    return newInstance(periodUnitPlainConverterProvider.get(), dayOfWeekConverterProvider.get());
  }

  public static RepeatPlainConverter_Factory create(
      Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider,
      Provider<DayOfWeekConverter> dayOfWeekConverterProvider) {
    return new RepeatPlainConverter_Factory(periodUnitPlainConverterProvider, dayOfWeekConverterProvider);
  }

  /**
   * Parameters must be given as period unit, then day of week, the opposite of
   * RepeatConverter.newInstance.
   */
  public static RepeatPlainConverter newInstance(
      PeriodUnitPlainConverter periodUnitPlainConverter, DayOfWeekConverter dayOfWeekConverter) {
    return new RepeatPlainConverter(periodUnitPlainConverter, dayOfWeekConverter);
  }
}

/*
 * Supplies TimingPlainConverter instances from a plain repeat converter provider and a plain
 * codeable concept converter provider. Each get resolves the repeat provider first and then the
 * codeable concept one, and passes both to newInstance for a new converter. The parameter order is
 * the reverse of TimingConverter_Factory's.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimingPlainConverter_Factory implements Factory<TimingPlainConverter> {
  /**
   * Draws on the plain repeat variant, which RepeatPlainConverter_Factory builds from a plain
   * period-unit converter and a day-of-week converter.
   */
  private final Provider<RepeatPlainConverter> repeatPlainConverterProvider;

  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  public TimingPlainConverter_Factory(
      Provider<RepeatPlainConverter> repeatPlainConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    this.repeatPlainConverterProvider = repeatPlainConverterProvider;
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
  }

  @Override
  public TimingPlainConverter get() {
    return newInstance(repeatPlainConverterProvider.get(), codeableConceptPlainConverterProvider.get());
  }

  public static TimingPlainConverter_Factory create(
      Provider<RepeatPlainConverter> repeatPlainConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    return new TimingPlainConverter_Factory(repeatPlainConverterProvider, codeableConceptPlainConverterProvider);
  }

  /**
   * Takes the repeat converter first and the codeable concept converter second, matching
   * TimingPlainConverter's constructor rather than TimingConverter's.
   */
  public static TimingPlainConverter newInstance(RepeatPlainConverter repeatPlainConverter,
      CodeableConceptPlainConverter codeableConceptPlainConverter) {
    return new TimingPlainConverter(repeatPlainConverter, codeableConceptPlainConverter);
  }
}

/*
 * Supplies TimingConverter instances built from a CodeableConceptConverter and a RepeatConverter,
 * which get resolves from their providers in that order. If the repeat provider is backed by
 * RepeatConverter_Factory, one get also resolves that factory's three providers, so a single call
 * can build a chain of converters.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimingConverter_Factory implements Factory<TimingConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<RepeatConverter> repeatConverterProvider;

  public TimingConverter_Factory(Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<RepeatConverter> repeatConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.repeatConverterProvider = repeatConverterProvider;
  }

  @Override
  public TimingConverter get() {
    // Calls the codeable concept provider before the repeat provider; if either throws, no
    // TimingConverter is built.
    return newInstance(codeableConceptConverterProvider.get(), repeatConverterProvider.get());
  }

  public static TimingConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<RepeatConverter> repeatConverterProvider) {
    return new TimingConverter_Factory(codeableConceptConverterProvider, repeatConverterProvider);
  }

  public static TimingConverter newInstance(CodeableConceptConverter codeableConceptConverter,
      RepeatConverter repeatConverter) {
    return new TimingConverter(codeableConceptConverter, repeatConverter);
  }
}

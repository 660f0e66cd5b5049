/*
 * Supplies ExtensionConverter objects to a Dagger graph by holding one javax.inject Provider for
 * each constructor dependency and resolving those providers only when get() is called. create()
 * wraps the providers, get() pulls the four dependencies and passes them to newInstance(), and
 * newInstance() calls the ExtensionConverter constructor directly, so it also works without any
 * providers. The factory stores nothing but the providers and caches nothing it builds.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.converter.coding.CodingConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtensionConverter_Factory implements Factory<ExtensionConverter> {
  /**
   * Providers are kept unresolved, so building the factory builds no converter; each dependency is
   * fetched at the moment get() runs.
   */
  private final Provider<CodingConverter> codingConverterProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<TimingConverter> timingConverterProvider;

  public ExtensionConverter_Factory(Provider<CodingConverter> codingConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<TimingConverter> timingConverterProvider) {
    this.codingConverterProvider = codingConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.timingConverterProvider = timingConverterProvider;
  }

  @Override
  public ExtensionConverter get() {
    // Java evaluates arguments left to right, so the providers are asked in the order coding,
    // period, reference, timing, and each call builds a new ExtensionConverter.
    return newInstance(codingConverterProvider.get(), periodConverterProvider.get(), referenceConverterProvider.get(), timingConverterProvider.get());
  }

  public static ExtensionConverter_Factory create(Provider<CodingConverter> codingConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<TimingConverter> timingConverterProvider) {
    return new ExtensionConverter_Factory(codingConverterProvider, periodConverterProvider, referenceConverterProvider, timingConverterProvider);
  }

  public static ExtensionConverter newInstance(CodingConverter codingConverter,
      PeriodConverter periodConverter, ReferenceConverter referenceConverter,
      TimingConverter timingConverter) {
    return new ExtensionConverter(codingConverter, periodConverter, referenceConverter, timingConverter);
  }
}

/*
 * Supplies RangePlainConverter instances, each wrapping a QuantityPlainConverter drawn from the
 * injected provider when get runs. newInstance calls the constructor directly, for callers that
 * already hold the quantity converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RangePlainConverter_Factory implements Factory<RangePlainConverter> {
  /**
   * Holds the plain quantity variant, not QuantityConverter, so this factory depends on a
   * different binding than RangeConverter_Factory does.
   */
  private final Provider<QuantityPlainConverter> quantityPlainConverterProvider;

  public RangePlainConverter_Factory(
      Provider<QuantityPlainConverter> quantityPlainConverterProvider) {
    this.quantityPlainConverterProvider = quantityPlainConverterProvider;
  }

  @Override
  public RangePlainConverter get() {
    // The provider is resolved on each call, and a new RangePlainConverter is built around the
    // result.
    return newInstance(quantityPlainConverterProvider.get());
  }

  public static RangePlainConverter_Factory create(
      Provider<QuantityPlainConverter> quantityPlainConverterProvider) {
    return new RangePlainConverter_Factory(quantityPlainConverterProvider);
  }

  public static RangePlainConverter newInstance(QuantityPlainConverter quantityPlainConverter) {
    return new RangePlainConverter(quantityPlainConverter);
  }
}

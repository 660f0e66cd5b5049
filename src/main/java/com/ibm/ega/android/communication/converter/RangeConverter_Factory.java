/*
 * Supplies RangeConverter instances, each built around a QuantityConverter taken from the injected
 * provider. create returns a new factory on each call, and get constructs a new RangeConverter
 * every time.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RangeConverter_Factory implements Factory<RangeConverter> {
  private final Provider<QuantityConverter> quantityConverterProvider;

  public RangeConverter_Factory(Provider<QuantityConverter> quantityConverterProvider) {
    this.quantityConverterProvider = quantityConverterProvider;
  }

  @Override
  public RangeConverter get() {
    // The provider is resolved on every call, so whether two RangeConverters share one
    // QuantityConverter depends on how that provider is bound.
    return newInstance(quantityConverterProvider.get());
  }

  public static RangeConverter_Factory create(Provider<QuantityConverter> quantityConverterProvider) {
    return new RangeConverter_Factory(quantityConverterProvider);
  }

  public static RangeConverter newInstance(QuantityConverter quantityConverter) {
    return new RangeConverter(quantityConverter);
  }
}

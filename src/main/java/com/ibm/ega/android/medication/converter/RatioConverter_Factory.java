/*
 * Builds a RatioConverter from a single QuantityConverter provider. Each get() call resolves that
 * provider and constructs a fresh converter through newInstance(), and create() returns a new
 * factory on every call.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.QuantityConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatioConverter_Factory implements Factory<RatioConverter> {
  private final Provider<QuantityConverter> quantityConverterProvider;

  public RatioConverter_Factory(Provider<QuantityConverter> quantityConverterProvider) {
    this.quantityConverterProvider = quantityConverterProvider;
  }

  @Override
  public RatioConverter get() {
    return newInstance(quantityConverterProvider.get());
  }

  /**
   * Each call allocates a separate factory around the given provider; no instance is shared
   * between calls.
   */
  public static RatioConverter_Factory create(Provider<QuantityConverter> quantityConverterProvider) {
    return new RatioConverter_Factory(quantityConverterProvider);
  }

  public static RatioConverter newInstance(QuantityConverter quantityConverter) {
    return new RatioConverter(quantityConverter);
  }
}

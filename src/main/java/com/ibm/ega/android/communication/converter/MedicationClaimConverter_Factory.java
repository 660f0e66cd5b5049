/*
 * Builds MedicationClaimConverter objects for Dagger from a single MoneyConverter provider.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationClaimConverter_Factory implements Factory<MedicationClaimConverter> {
  private final Provider<MoneyConverter> moneyConverterProvider;

  public MedicationClaimConverter_Factory(Provider<MoneyConverter> moneyConverterProvider) {
    this.moneyConverterProvider = moneyConverterProvider;
  }

  @Override
  public MedicationClaimConverter get() {
    // Each call resolves the money converter again and constructs a new MedicationClaimConverter.
    return newInstance(moneyConverterProvider.get());
  }

  /**
   * A new factory results from each call because it wraps the given provider.
   */
  public static MedicationClaimConverter_Factory create(
      Provider<MoneyConverter> moneyConverterProvider) {
    return new MedicationClaimConverter_Factory(moneyConverterProvider);
  }

  /**
   * Direct construction path for callers holding a MoneyConverter.
   */
  public static MedicationClaimConverter newInstance(MoneyConverter moneyConverter) {
    return new MedicationClaimConverter(moneyConverter);
  }
}

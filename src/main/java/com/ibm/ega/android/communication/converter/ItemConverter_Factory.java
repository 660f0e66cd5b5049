/*
 * Supplies ItemConverter objects to Dagger from five converter dependencies: codeable concept,
 * detail, money, quantity and reference. create() stores the five providers, get() resolves them
 * all on every call and forwards them to newInstance(), and newInstance() calls the ItemConverter
 * constructor. The factory caches nothing, so every get() returns a distinct ItemConverter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemConverter_Factory implements Factory<ItemConverter> {
  /**
   * Providers stay unresolved until get(), so creating the factory does not instantiate any of the
   * five converters.
   */
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<DetailConverter> detailConverterProvider;

  private final Provider<MoneyConverter> moneyConverterProvider;

  private final Provider<QuantityConverter> quantityConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  public ItemConverter_Factory(Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<DetailConverter> detailConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.detailConverterProvider = detailConverterProvider;
    this.moneyConverterProvider = moneyConverterProvider;
    this.quantityConverterProvider = quantityConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override
  public ItemConverter get() {
    // Providers are asked left to right in constructor order; a failure in any provider stops the
    // ItemConverter from being built.
    return newInstance(codeableConceptConverterProvider.get(), detailConverterProvider.get(), moneyConverterProvider.get(), quantityConverterProvider.get(), referenceConverterProvider.get());
  }

  /**
   * Returns a new factory for each call, since each one holds its own providers.
   */
  public static ItemConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<DetailConverter> detailConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new ItemConverter_Factory(codeableConceptConverterProvider, detailConverterProvider, moneyConverterProvider, quantityConverterProvider, referenceConverterProvider);
  }

  /**
   * Direct construction path; the five parameter types differ, so misordered arguments fail to
   * compile.
   */
  public static ItemConverter newInstance(CodeableConceptConverter codeableConceptConverter,
      DetailConverter detailConverter, MoneyConverter moneyConverter,
      QuantityConverter quantityConverter, ReferenceConverter referenceConverter) {
    return new ItemConverter(codeableConceptConverter, detailConverter, moneyConverter, quantityConverter, referenceConverter);
  }
}

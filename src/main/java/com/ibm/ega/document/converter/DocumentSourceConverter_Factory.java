/*
 * Supplies DocumentSourceConverter objects by reading a CodingConverter from the stored provider
 * on every get call and passing it to newInstance, which constructs the converter.
 */
package com.ibm.ega.document.converter;

import com.ibm.ega.android.communication.converter.coding.CodingConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentSourceConverter_Factory implements Factory<DocumentSourceConverter> {
  private final Provider<CodingConverter> codingConverterProvider;

  public DocumentSourceConverter_Factory(Provider<CodingConverter> codingConverterProvider) {
    this.codingConverterProvider = codingConverterProvider;
  }

  @Override
  public DocumentSourceConverter get() {
    // Nothing is cached in this factory, so two get calls yield two separate converters, while the
    // coding converter each receives depends on the provider.
    return newInstance(codingConverterProvider.get());
  }

  public static DocumentSourceConverter_Factory create(
      Provider<CodingConverter> codingConverterProvider) {
    return new DocumentSourceConverter_Factory(codingConverterProvider);
  }

  public static DocumentSourceConverter newInstance(CodingConverter codingConverter) {
    return new DocumentSourceConverter(codingConverter);
  }
}

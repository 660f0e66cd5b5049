/*
 * Supplies DocumentTypeConverter objects: each get call takes a CodingConverter from the held
 * provider and newInstance wraps it in a newly constructed type converter.
 */
package com.ibm.ega.document.converter;

import com.ibm.ega.android.communication.converter.coding.CodingConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentTypeConverter_Factory implements Factory<DocumentTypeConverter> {
  private final Provider<CodingConverter> codingConverterProvider;

  public DocumentTypeConverter_Factory(Provider<CodingConverter> codingConverterProvider) {
    this.codingConverterProvider = codingConverterProvider;
  }

  @Override
  public DocumentTypeConverter get() {
    // A fresh type converter is built on every call. Whether those converters share one coding
    // converter is decided by the provider, not here.
    return newInstance(codingConverterProvider.get());
  }

  public static DocumentTypeConverter_Factory create(
      Provider<CodingConverter> codingConverterProvider) {
    return new DocumentTypeConverter_Factory(codingConverterProvider);
  }

  public static DocumentTypeConverter newInstance(CodingConverter codingConverter) {
    return new DocumentTypeConverter(codingConverter);
  }
}

/*
 * Builds DocumentConverter instances from three stored providers. get resolves the type, source
 * and meta converters at call time and hands them to the static newInstance, which calls the
 * constructor directly. Callers that already hold the three converters can use newInstance without
 * a factory.
 */
package com.ibm.ega.document.converter;

import com.ibm.ega.android.communication.converter.MetaConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentConverter_Factory implements Factory<DocumentConverter> {
  private final Provider<DocumentTypeConverter> typeConverterProvider;

  private final Provider<DocumentSourceConverter> sourceConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  /**
   * The providers are stored without being called, so no converter is requested until get runs.
   */
  public DocumentConverter_Factory(Provider<DocumentTypeConverter> typeConverterProvider,
      Provider<DocumentSourceConverter> sourceConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    this.typeConverterProvider = typeConverterProvider;
    this.sourceConverterProvider = sourceConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public DocumentConverter get() {
    // Java evaluates arguments left to right, so the providers are queried in type, source, meta
    // order. Each call returns a distinct DocumentConverter because newInstance always uses new.
    return newInstance(typeConverterProvider.get(), sourceConverterProvider.get(), metaConverterProvider.get());
  }

  public static DocumentConverter_Factory create(
      Provider<DocumentTypeConverter> typeConverterProvider,
      Provider<DocumentSourceConverter> sourceConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    return new DocumentConverter_Factory(typeConverterProvider, sourceConverterProvider, metaConverterProvider);
  }

  public static DocumentConverter newInstance(DocumentTypeConverter typeConverter,
      DocumentSourceConverter sourceConverter, MetaConverter metaConverter) {
    return new DocumentConverter(typeConverter, sourceConverter, metaConverter);
  }
}

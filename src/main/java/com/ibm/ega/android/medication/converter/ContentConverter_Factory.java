/*
 * Builds ContentConverter instances from a CodeableConceptConverter and a QuantityConverter. The
 * Providers are stored at construction and resolved only inside get(), codeable concept first and
 * then quantity. newInstance then passes both to the ContentConverter constructor.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.QuantityConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentConverter_Factory implements Factory<ContentConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<QuantityConverter> quantityConverterProvider;

  public ContentConverter_Factory(Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.quantityConverterProvider = quantityConverterProvider;
  }

  @Override
  public ContentConverter get() {
    // Each call creates a separate ContentConverter; whether the two helpers are shared depends
    // entirely on how their Providers are bound.
    return newInstance(codeableConceptConverterProvider.get(), quantityConverterProvider.get());
  }

  public static ContentConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider) {
    return new ContentConverter_Factory(codeableConceptConverterProvider, quantityConverterProvider);
  }

  public static ContentConverter newInstance(CodeableConceptConverter codeableConceptConverter,
      QuantityConverter quantityConverter) {
    // Parameter order must match ContentConverter's constructor; because the types differ, a swap
    // is a compile error.
    return new ContentConverter(codeableConceptConverter, quantityConverter);
  }
}

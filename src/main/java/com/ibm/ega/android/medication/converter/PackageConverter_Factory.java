/*
 * Supplies PackageConverter objects to Dagger by pulling a CodeableConceptConverter and a
 * ContentConverter from their providers and passing both to the converter's constructor. create()
 * wraps the two providers in a new factory, and get() resolves them on every call. newInstance()
 * is the one construction path, used by get() and open to callers that already hold both
 * converters.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageConverter_Factory implements Factory<PackageConverter> {
  /**
   * Stored unresolved: nothing is requested from this provider until get() builds a converter.
   */
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ContentConverter> contentConverterProvider;

  public PackageConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContentConverter> contentConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.contentConverterProvider = contentConverterProvider;
  }

  @Override
  public PackageConverter get() {
    return newInstance(
        codeableConceptConverterProvider.get(), contentConverterProvider.get());
  }

  public static PackageConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContentConverter> contentConverterProvider) {
    return new PackageConverter_Factory(
        codeableConceptConverterProvider, contentConverterProvider);
  }

  public static PackageConverter newInstance(
      CodeableConceptConverter codeableConceptConverter, ContentConverter contentConverter) {
    return new PackageConverter(codeableConceptConverter, contentConverter);
  }
}

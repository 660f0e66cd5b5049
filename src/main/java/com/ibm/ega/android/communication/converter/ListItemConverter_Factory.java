/*
 * Builds ListItemConverter objects for Dagger from codeable concept, extension and reference
 * converter providers. create() keeps the providers, get() resolves all three on each call and
 * passes them to newInstance(), and newInstance() calls the ListItemConverter constructor. Nothing
 * built here is cached.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListItemConverter_Factory implements Factory<ListItemConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  /**
   * The extension dependency is itself built by the ExtensionConverter factory in this package
   * when its provider comes from there, so resolving it can trigger a further chain of converter
   * lookups.
   */
  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  public ListItemConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override
  public ListItemConverter get() {
    // Arguments are evaluated left to right: codeable concept, then extension, then reference.
    return newInstance(codeableConceptConverterProvider.get(), extensionConverterProvider.get(), referenceConverterProvider.get());
  }

  public static ListItemConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new ListItemConverter_Factory(codeableConceptConverterProvider, extensionConverterProvider, referenceConverterProvider);
  }

  /**
   * Lets callers construct directly with converters they already hold, without providers.
   */
  public static ListItemConverter newInstance(CodeableConceptConverter codeableConceptConverter,
      ExtensionConverter extensionConverter, ReferenceConverter referenceConverter) {
    return new ListItemConverter(codeableConceptConverter, extensionConverter, referenceConverter);
  }
}

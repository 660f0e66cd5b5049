/*
 * Supplies ObservationConverter objects to Dagger from five converter dependencies: codeable
 * concept, quantity, reference, component and extension. create() stores the five providers, get()
 * resolves them on each call and passes them to newInstance(), and newInstance() constructs the
 * ObservationConverter. Because each dependency is resolved only inside get(), the factory can be
 * created before any of those converters exist. Every get() yields a new ObservationConverter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObservationConverter_Factory implements Factory<ObservationConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<QuantityConverter> quantityConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  /**
   * Component and extension converters come last in the constructor, so their providers are the
   * last asked in get().
   */
  private final Provider<ComponentConverter> componentConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  public ObservationConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ComponentConverter> componentConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.quantityConverterProvider = quantityConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.componentConverterProvider = componentConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
  }

  @Override
  public ObservationConverter get() {
    // Arguments are evaluated left to right; if any provider throws, the providers before it have
    // already run and no converter is returned.
    return newInstance(codeableConceptConverterProvider.get(), quantityConverterProvider.get(), referenceConverterProvider.get(), componentConverterProvider.get(), extensionConverterProvider.get());
  }

  /**
   * Each call makes a new factory because each one holds its own providers.
   */
  public static ObservationConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ComponentConverter> componentConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    return new ObservationConverter_Factory(codeableConceptConverterProvider, quantityConverterProvider, referenceConverterProvider, componentConverterProvider, extensionConverterProvider);
  }

  /**
   * Direct construction path; the distinct parameter types mean a wrong argument order fails to
   * compile.
   */
  public static ObservationConverter newInstance(
      CodeableConceptConverter codeableConceptConverter, QuantityConverter quantityConverter,
      ReferenceConverter referenceConverter, ComponentConverter componentConverter,
      ExtensionConverter extensionConverter) {
    return new ObservationConverter(codeableConceptConverter, quantityConverter, referenceConverter, componentConverter, extensionConverter);
  }
}

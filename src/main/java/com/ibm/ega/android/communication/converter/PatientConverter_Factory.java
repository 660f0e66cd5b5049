/*
 * Supplies PatientConverter objects to Dagger from human-name, identifier and extension
 * converters. create() stores the three providers, get() resolves them on every call and hands
 * them to newInstance(), and newInstance() calls the PatientConverter constructor. Nothing built
 * here is cached.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PatientConverter_Factory implements Factory<PatientConverter> {
  /**
   * The human-name converter has no dependencies, so its factory is a shared instance, unlike the
   * identifier and extension providers, which carry their own dependencies.
   */
  private final Provider<HumanNameConverter> humanNameConverterProvider;

  private final Provider<IdentifierConverter> identifierConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  public PatientConverter_Factory(Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    this.humanNameConverterProvider = humanNameConverterProvider;
    this.identifierConverterProvider = identifierConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
  }

  @Override
  public PatientConverter get() {
    // Resolved left to right: human name, identifier, extension; a throw from any one stops
    // construction.
    return newInstance(humanNameConverterProvider.get(), identifierConverterProvider.get(), extensionConverterProvider.get());
  }

  public static PatientConverter_Factory create(
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    return new PatientConverter_Factory(humanNameConverterProvider, identifierConverterProvider, extensionConverterProvider);
  }

  /**
   * Lets callers construct directly, bypassing the providers.
   */
  public static PatientConverter newInstance(HumanNameConverter humanNameConverter,
      IdentifierConverter identifierConverter, ExtensionConverter extensionConverter) {
    return new PatientConverter(humanNameConverter, identifierConverter, extensionConverter);
  }
}

/*
 * Creates ExtensionHospitalizationConverter objects that wrap an ExtensionConverter. create stores
 * the provider, get resolves it on each call, and newInstance passes the result to the
 * constructor. No converter is cached, so every get yields a new instance.
 */
package com.ibm.ega.encounter.converter;

import com.ibm.ega.android.communication.converter.ExtensionConverter;

import dagger.internal.Factory;

public final class ExtensionHospitalizationConverter_Factory implements Factory<ExtensionHospitalizationConverter> {
  private final javax.inject.Provider<ExtensionConverter> extensionConverterProvider;

  public ExtensionHospitalizationConverter_Factory(
      javax.inject.Provider<ExtensionConverter> extensionConverterProvider) {
    this.extensionConverterProvider = extensionConverterProvider;
  }

  @Override
  public ExtensionHospitalizationConverter get() {
    // The ExtensionConverter is looked up per call, so whether two converters share one depends on
    // its binding.
    return newInstance(extensionConverterProvider.get());
  }

  public static ExtensionHospitalizationConverter_Factory create(
      javax.inject.Provider<ExtensionConverter> extensionConverterProvider) {
    return new ExtensionHospitalizationConverter_Factory(extensionConverterProvider);
  }

  public static ExtensionHospitalizationConverter newInstance(
      ExtensionConverter extensionConverter) {
    // A null ExtensionConverter is not rejected here.
    return new ExtensionHospitalizationConverter(extensionConverter);
  }
}

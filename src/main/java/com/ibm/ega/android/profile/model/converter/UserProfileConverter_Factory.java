/*
 * Builds UserProfileConverter objects by resolving two converter providers on each get() call and
 * passing them to the constructor. create and the public constructor both just store the
 * providers. newInstance lets callers skip providers entirely when they already hold the
 * converters.
 */
package com.ibm.ega.android.profile.model.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileConverter_Factory implements Factory<UserProfileConverter> {
  private final Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider;

  private final Provider<CoreDataConverter> coreDataConverterProvider;

  public UserProfileConverter_Factory(
      Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider,
      Provider<CoreDataConverter> coreDataConverterProvider) {
    this.extendedCoreDataConverterProvider = extendedCoreDataConverterProvider;
    this.coreDataConverterProvider = coreDataConverterProvider;
  }

  @Override
  public UserProfileConverter get() {
    // Providers are resolved in constructor-parameter order, extended core data first and then
    // core data, and every call constructs a fresh UserProfileConverter.
    return newInstance(
        extendedCoreDataConverterProvider.get(), coreDataConverterProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static UserProfileConverter_Factory create(
      Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider,
      Provider<CoreDataConverter> coreDataConverterProvider) {
    return new UserProfileConverter_Factory(
        extendedCoreDataConverterProvider, coreDataConverterProvider);
  }

  /** Proxies {@link UserProfileConverter#UserProfileConverter(ExtendedCoreDataConverter, CoreDataConverter)}. */
  public static UserProfileConverter newInstance(
      ExtendedCoreDataConverter extendedCoreDataConverter, CoreDataConverter coreDataConverter) {
    return new UserProfileConverter(extendedCoreDataConverter, coreDataConverter);
  }
}

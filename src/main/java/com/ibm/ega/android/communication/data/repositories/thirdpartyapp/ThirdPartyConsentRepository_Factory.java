/*
 * Produces ThirdPartyConsentRepository objects for Dagger. get() resolves a
 * ThirdPartyConsentNetworkDataSource through the held provider and hands it to newInstance(),
 * which calls the repository constructor.
 */
package com.ibm.ega.android.communication.data.repositories.thirdpartyapp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdPartyConsentRepository_Factory implements Factory<ThirdPartyConsentRepository> {
  /**
   * Kept unresolved so that the data source is obtained only when a repository is actually
   * requested, not when the factory is built.
   */
  private final Provider<ThirdPartyConsentNetworkDataSource> thirdPartySourceProvider;

  public ThirdPartyConsentRepository_Factory(
      Provider<ThirdPartyConsentNetworkDataSource> thirdPartySourceProvider) {
    this.thirdPartySourceProvider = thirdPartySourceProvider;
  }

  @Override
  public ThirdPartyConsentRepository get() {
    return newInstance(thirdPartySourceProvider.get());
  }

  public static ThirdPartyConsentRepository_Factory create(
      Provider<ThirdPartyConsentNetworkDataSource> thirdPartySourceProvider) {
    return new ThirdPartyConsentRepository_Factory(thirdPartySourceProvider);
  }

  public static ThirdPartyConsentRepository newInstance(
      ThirdPartyConsentNetworkDataSource thirdPartySource) {
    return new ThirdPartyConsentRepository(thirdPartySource);
  }
}

/*
 * Builds a ConsentRepository for Dagger. On each get() call it pulls a ConsentNetworkDataSource
 * from the stored provider and passes it to the repository constructor.
 */
package com.ibm.ega.android.communication.data.repositories.consent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsentRepository_Factory implements Factory<ConsentRepository> {
  private final Provider<ConsentNetworkDataSource> consentSourceProvider;

  public ConsentRepository_Factory(Provider<ConsentNetworkDataSource> consentSourceProvider) {
    this.consentSourceProvider = consentSourceProvider;
  }

  @Override
  public ConsentRepository get() {
    // The source is fetched on every call, so whether repositories share one data source depends
    // on how that provider is scoped.
    return newInstance(consentSourceProvider.get());
  }

  public static ConsentRepository_Factory create(
      Provider<ConsentNetworkDataSource> consentSourceProvider) {
    return new ConsentRepository_Factory(consentSourceProvider);
  }

  public static ConsentRepository newInstance(ConsentNetworkDataSource consentSource) {
    return new ConsentRepository(consentSource);
  }
}

/*
 * Supplies CancellationRepository objects for Dagger by resolving a CancellationNetworkDataSource
 * from its provider and passing it to the constructor through newInstance.
 */
package com.ibm.ega.android.profile.data.repositories.cancellation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancellationRepository_Factory implements Factory<CancellationRepository> {
  private final Provider<CancellationNetworkDataSource> cancellationDataSource;

  public CancellationRepository_Factory(
      Provider<CancellationNetworkDataSource> cancellationDataSource) {
    this.cancellationDataSource = cancellationDataSource;
  }

  @Override
  public CancellationRepository get() {
    // Each call builds a new repository from whatever data source the provider returns at that
    // moment.
    return newInstance(cancellationDataSource.get());
  }

  public static CancellationRepository_Factory create(
      Provider<CancellationNetworkDataSource> cancellationDataSource) {
    return new CancellationRepository_Factory(cancellationDataSource);
  }

  public static CancellationRepository newInstance(
      CancellationNetworkDataSource cancellationDataSource) {
    return new CancellationRepository(cancellationDataSource);
  }
}

/*
 * Supplies ReasonCodeRepository objects to Dagger from two providers: one for a String-keyed cache
 * of ReasonCodePlain values and one for the reason code network data source. The providers are
 * stored unchecked at construction and resolved on every get(). get() builds a new repository
 * through newInstance(), and create() is a static alternative to the constructor.
 */
package com.ibm.ega.immunization.data.repositories.reasoncode;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReasonCodeRepository_Factory implements Factory<ReasonCodeRepository> {
  private final Provider<Cache<? super String, ReasonCodePlain>> cacheProvider;

  private final Provider<ReasonCodeNetworkDataSource> reasonCodeNetworkDataSourceProvider;

  public ReasonCodeRepository_Factory(
      Provider<Cache<? super String, ReasonCodePlain>> cacheProvider,
      Provider<ReasonCodeNetworkDataSource> reasonCodeNetworkDataSourceProvider) {
    this.cacheProvider = cacheProvider;
    this.reasonCodeNetworkDataSourceProvider = reasonCodeNetworkDataSourceProvider;
  }

  @Override
  public ReasonCodeRepository get() {
    return newInstance(cacheProvider.get(), reasonCodeNetworkDataSourceProvider.get());
  }

  public static ReasonCodeRepository_Factory create(
      Provider<Cache<? super String, ReasonCodePlain>> cacheProvider,
      Provider<ReasonCodeNetworkDataSource> reasonCodeNetworkDataSourceProvider) {
    return new ReasonCodeRepository_Factory(cacheProvider, reasonCodeNetworkDataSourceProvider);
  }

  public static ReasonCodeRepository newInstance(
      Cache<? super String, ReasonCodePlain> cache,
      ReasonCodeNetworkDataSource reasonCodeNetworkDataSource) {
    // The cache is passed before the network data source, which is the order this repository's
    // constructor takes them in.
    return new ReasonCodeRepository(cache, reasonCodeNetworkDataSource);
  }
}

/*
 * Supplies AmbulantDiagnosesRepository objects built from a diagnoses cache and a network data
 * source; get() resolves both providers on each call and passes them to newInstance, which calls
 * the repository constructor.
 */
package com.ibm.ega.android.claim.data.repositories.analytics;

import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmbulantDiagnosesRepository_Factory implements Factory<AmbulantDiagnosesRepository> {
  /**
   * Accepts any cache keyed by String or a supertype of it that stores AmbulantDiagnosesPerQuarter
   * values.
   */
  private final Provider<Cache<? super String, AmbulantDiagnosesPerQuarter>> diagnosesCacheProvider;

  private final Provider<AmbulantDiagnosesNetworkDataSource> networkDataSourceProvider;

  public AmbulantDiagnosesRepository_Factory(
      Provider<Cache<? super String, AmbulantDiagnosesPerQuarter>> diagnosesCacheProvider,
      Provider<AmbulantDiagnosesNetworkDataSource> networkDataSourceProvider) {
    this.diagnosesCacheProvider = diagnosesCacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public AmbulantDiagnosesRepository get() {
    // The cache provider is asked before the network one, matching the constructor's parameter
    // order, which puts the cache first, unlike the ambulant claim repository.
    return newInstance(diagnosesCacheProvider.get(), networkDataSourceProvider.get());
  }

  public static AmbulantDiagnosesRepository_Factory create(
      Provider<Cache<? super String, AmbulantDiagnosesPerQuarter>> diagnosesCacheProvider,
      Provider<AmbulantDiagnosesNetworkDataSource> networkDataSourceProvider) {
    return new AmbulantDiagnosesRepository_Factory(diagnosesCacheProvider, networkDataSourceProvider);
  }

  public static AmbulantDiagnosesRepository newInstance(
      Cache<? super String, AmbulantDiagnosesPerQuarter> diagnosesCache,
      AmbulantDiagnosesNetworkDataSource networkDataSource) {
    return new AmbulantDiagnosesRepository(diagnosesCache, networkDataSource);
  }
}

/*
 * Builds SpecialtyRepository objects from a string-keyed Specialty cache and a specialty network
 * data source. Both arrive as providers, are resolved in constructor order inside get(), and are
 * then passed to newInstance, which calls the repository constructor.
 */
package com.ibm.ega.appointment.data.repositories.specialty;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.appointment.models.item.Specialty;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialtyRepository_Factory implements Factory<SpecialtyRepository> {
  /**
   * The ? super String key bound accepts caches keyed by String or any supertype of it.
   */
  private final Provider<Cache<? super String, Specialty>> specialtyCacheProvider;

  private final Provider<SpecialtyNetworkDataSource> specialtyNetworkDataSourceProvider;

  public SpecialtyRepository_Factory(
      Provider<Cache<? super String, Specialty>> specialtyCacheProvider,
      Provider<SpecialtyNetworkDataSource> specialtyNetworkDataSourceProvider) {
    this.specialtyCacheProvider = specialtyCacheProvider;
    this.specialtyNetworkDataSourceProvider = specialtyNetworkDataSourceProvider;
  }

  @Override
  public SpecialtyRepository get() {
    // Passes the cache first and the network data source second, matching newInstance, and each
    // call constructs a separate repository.
    return newInstance(
        specialtyCacheProvider.get(), specialtyNetworkDataSourceProvider.get());
  }

  /**
   * Returns a new factory holding the given providers unresolved.
   */
  public static SpecialtyRepository_Factory create(
      Provider<Cache<? super String, Specialty>> specialtyCacheProvider,
      Provider<SpecialtyNetworkDataSource> specialtyNetworkDataSourceProvider) {
    return new SpecialtyRepository_Factory(
        specialtyCacheProvider, specialtyNetworkDataSourceProvider);
  }

  /** Proxies {@link SpecialtyRepository#SpecialtyRepository(Cache, SpecialtyNetworkDataSource)}. */
  public static SpecialtyRepository newInstance(
      Cache<? super String, Specialty> specialtyCache,
      SpecialtyNetworkDataSource specialtyNetworkDataSource) {
    return new SpecialtyRepository(specialtyCache, specialtyNetworkDataSource);
  }
}

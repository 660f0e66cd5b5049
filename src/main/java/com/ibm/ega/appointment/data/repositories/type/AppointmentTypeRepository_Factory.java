/*
 * Supplies AppointmentTypeRepository instances to a Dagger graph. It holds one provider per
 * constructor argument and, on each get(), pulls a cache and a network data source from them and
 * passes both to the repository constructor. The static create and newInstance methods build the
 * factory or the repository directly, without going through get().
 */
package com.ibm.ega.appointment.data.repositories.type;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.appointment.models.item.AppointmentType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentTypeRepository_Factory implements Factory<AppointmentTypeRepository> {
  private final Provider<Cache<? super String, AppointmentType>> cacheProvider;

  private final Provider<AppointmentTypeNetworkDataSource> networkDataSourceProvider;

  public AppointmentTypeRepository_Factory(
      Provider<Cache<? super String, AppointmentType>> cacheProvider,
      Provider<AppointmentTypeNetworkDataSource> networkDataSourceProvider) {
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public AppointmentTypeRepository get() {
    // Each call asks both providers again and constructs a new repository, so whether two
    // repositories share a cache depends on what the cache provider returns.
    return newInstance(cacheProvider.get(), networkDataSourceProvider.get());
  }

  public static AppointmentTypeRepository_Factory create(
      Provider<Cache<? super String, AppointmentType>> cacheProvider,
      Provider<AppointmentTypeNetworkDataSource> networkDataSourceProvider) {
    return new AppointmentTypeRepository_Factory(cacheProvider, networkDataSourceProvider);
  }

  public static AppointmentTypeRepository newInstance(
      Cache<? super String, AppointmentType> cache,
      AppointmentTypeNetworkDataSource networkDataSource) {
    return new AppointmentTypeRepository(cache, networkDataSource);
  }
}

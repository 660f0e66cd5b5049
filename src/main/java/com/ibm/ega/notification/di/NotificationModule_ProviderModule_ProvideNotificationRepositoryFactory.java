/*
 * Builds the NotificationRepository from a cache of NotificationItem values and a
 * NotificationNetworkDataSource, and leaves the construction to
 * ProviderModule.provideNotificationRepository. Both dependencies are held as providers and
 * resolved only when get() runs. Nothing is cached here, so each get() fetches both again and
 * calls the module method again.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.notification.data.repository.notification.NotificationNetworkDataSource;
import com.ibm.ega.notification.data.repository.notification.NotificationRepository;
import com.ibm.ega.notification.di.NotificationModule.ProviderModule;
import com.ibm.ega.notification.model.item.NotificationItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideNotificationRepositoryFactory
    implements Factory<NotificationRepository> {
  private final ProviderModule module;

  /**
   * Because of the wildcard key type, a cache keyed by String or by any supertype of String, such
   * as Object, can be injected here.
   */
  private final Provider<Cache<? super String, NotificationItem>> cacheProvider;

  private final Provider<NotificationNetworkDataSource> networkDataSourceProvider;

  public NotificationModule_ProviderModule_ProvideNotificationRepositoryFactory(
      ProviderModule module,
      Provider<Cache<? super String, NotificationItem>> cacheProvider,
      Provider<NotificationNetworkDataSource> networkDataSourceProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.networkDataSourceProvider = networkDataSourceProvider;
  }

  @Override
  public NotificationRepository get() {
    // Arguments are evaluated left to right, cache first and then network data source. If either
    // provider throws, the module method is never reached.
    return provideNotificationRepository(
        module, cacheProvider.get(), networkDataSourceProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideNotificationRepositoryFactory create(
      ProviderModule module,
      Provider<Cache<? super String, NotificationItem>> cacheProvider,
      Provider<NotificationNetworkDataSource> networkDataSourceProvider) {
    return new NotificationModule_ProviderModule_ProvideNotificationRepositoryFactory(
        module, cacheProvider, networkDataSourceProvider);
  }

  public static NotificationRepository provideNotificationRepository(
      ProviderModule instance,
      Cache<? super String, NotificationItem> cache,
      NotificationNetworkDataSource networkDataSource) {
    // A null from the module method raises NullPointerException here instead of being handed to
    // the consumer.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNotificationRepository(cache, networkDataSource));
  }
}

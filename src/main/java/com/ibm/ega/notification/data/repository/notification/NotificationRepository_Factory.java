/*
 * Builds NotificationRepository objects from a notification item cache and a network data source,
 * each taken from its provider at the moment get() runs. create() wraps the two providers in a
 * factory. newInstance() is the plain constructor call that get() delegates to, and it also works
 * without providers.
 */
package com.ibm.ega.notification.data.repository.notification;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.notification.model.item.NotificationItem;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
    /**
     * Keys may be String or any supertype of it, matching the repository constructor's cache
     * parameter.
     */
    private final Provider<Cache<? super String, NotificationItem>> cacheProvider;
    private final Provider<NotificationNetworkDataSource> networkDataSourceProvider;

    public NotificationRepository_Factory(Provider<Cache<? super String, NotificationItem>> cacheProvider, Provider<NotificationNetworkDataSource> networkDataSourceProvider) {
        this.cacheProvider = cacheProvider;
        this.networkDataSourceProvider = networkDataSourceProvider;
    }

    @Override
    public NotificationRepository get() {
        // Every call builds a new repository; whether the cache and source are shared depends on
        // how their providers are scoped.
        return newInstance(this.cacheProvider.get(), this.networkDataSourceProvider.get());
    }

    public static NotificationRepository_Factory create(Provider<Cache<? super String, NotificationItem>> cacheProvider, Provider<NotificationNetworkDataSource> networkDataSourceProvider) {
        return new NotificationRepository_Factory(cacheProvider, networkDataSourceProvider);
    }

    public static NotificationRepository newInstance(Cache<? super String, NotificationItem> cache, NotificationNetworkDataSource networkDataSource) {
        return new NotificationRepository(cache, networkDataSource);
    }
}

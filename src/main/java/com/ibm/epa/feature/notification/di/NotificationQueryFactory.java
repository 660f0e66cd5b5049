/*
 * Provides the channel-list query, built around whatever data source the injected provider
 * supplies.
 */
package com.ibm.epa.feature.notification.di;

import com.ibm.epa.feature.notification.data.NotificationChannelDataSource;
import com.ibm.epa.feature.notification.usecase.NotificationChannelsQuery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationQueryFactory implements Factory<NotificationChannelsQuery> {
    private final NotificationModule module;
    private final Provider<NotificationChannelDataSource> dataSourceProvider;

    public NotificationQueryFactory(NotificationModule notificationModule, Provider<NotificationChannelDataSource> provider) {
        this.module = notificationModule;
        this.dataSourceProvider = provider;
    }

    /**
     * This factory is unscoped: each call asks the data source provider and wraps the result in a
     * new query. In the component that provider is scoped, so all queries share one data source.
     */
    @Override
    public NotificationChannelsQuery get() {
        NotificationChannelDataSource dataSource = this.dataSourceProvider.get();
        return Preconditions.checkNotNull(new NotificationChannelsQuery(dataSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Provides the use case that sets the notification channel, built on the data source from the
 * injected provider.
 */
package com.ibm.epa.feature.notification.di;

import com.ibm.epa.feature.notification.data.NotificationChannelDataSource;
import com.ibm.epa.feature.notification.usecase.SetNotificationChannelUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetNotificationChannelFactory implements Factory<SetNotificationChannelUseCase> {
    private final Provider<NotificationChannelDataSource> dataSourceProvider;
    private final NotificationModule module;

    public SetNotificationChannelFactory(NotificationModule notificationModule, Provider<NotificationChannelDataSource> provider) {
        this.module = notificationModule;
        this.dataSourceProvider = provider;
    }

    /**
     * This factory is unscoped: each call builds a new use case around the provider's data source.
     * In the component that is the single scoped instance the channel query also uses.
     */
    @Override
    public SetNotificationChannelUseCase get() {
        NotificationChannelDataSource dataSource = this.dataSourceProvider.get();
        return Preconditions.checkNotNull(new SetNotificationChannelUseCase(dataSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Provides the notification data source by pairing the notification settings with the JSON
 * converter.
 */
package com.ibm.epa.feature.notification.di;

import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.feature.notification.NotificationSettings;
import com.ibm.epa.feature.notification.data.NotificationChannelDataSource;
import com.ibm.epa.feature.notification.data.NotificationChannelDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationDataSourceFactory implements Factory<NotificationChannelDataSource> {
    private final Provider<JsonConverter> converterProvider;
    private final NotificationModule module;
    private final Provider<NotificationSettings> settingsProvider;

    public NotificationDataSourceFactory(NotificationModule notificationModule, Provider<NotificationSettings> settingsProvider, Provider<JsonConverter> converterProvider) {
        this.module = notificationModule;
        this.settingsProvider = settingsProvider;
        this.converterProvider = converterProvider;
    }

    /**
     * Builds a new NotificationChannelDataSourceImpl on every call. In the component it sits
     * behind DoubleCheck, so it runs once and both use cases share the result.
     */
    @Override
    public NotificationChannelDataSource get() {
        // The settings are resolved before the converter, so a failure in the settings provider
        // means the converter is never requested.
        NotificationSettings settings = this.settingsProvider.get();
        JsonConverter converter = this.converterProvider.get();
        return Preconditions.checkNotNull(new NotificationChannelDataSourceImpl(settings, converter), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Returns the channel list by delegating straight to the data source, with no caching, filtering
 * or threading added.
 */
package com.ibm.epa.feature.notification.usecase;

import com.ibm.epa.client.model.notification.NotificationChannel;
import com.ibm.epa.feature.notification.data.NotificationChannelDataSource;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

public final class NotificationChannelsQuery {
    private final NotificationChannelDataSource dataSource;

    @Inject
    public NotificationChannelsQuery(NotificationChannelDataSource notificationChannelDataSource) {
        this.dataSource = notificationChannelDataSource;
    }

    /**
     * Returns the data source's deferred Single as it is, so the settings are read only when it is
     * subscribed.
     */
    public final Single<List<NotificationChannel>> getChannels() {
        return this.dataSource.getNotificationChannels();
    }
}

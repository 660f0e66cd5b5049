/*
 * Sets the notification channel by passing the string unchanged to the data source.
 */
package com.ibm.epa.feature.notification.usecase;

import com.ibm.epa.feature.notification.data.NotificationChannelDataSource;

import io.reactivex.Completable;

import javax.inject.Inject;

public final class SetNotificationChannelUseCase {
    private final NotificationChannelDataSource dataSource;

    @Inject
    public SetNotificationChannelUseCase(NotificationChannelDataSource notificationChannelDataSource) {
        this.dataSource = notificationChannelDataSource;
    }

    /**
     * Nothing is checked here: null or empty strings reach the settings as they are, and nothing
     * runs until the Completable is subscribed.
     */
    public final Completable setChannel(String str) {
        return this.dataSource.setNotificationChannel(str);
    }
}

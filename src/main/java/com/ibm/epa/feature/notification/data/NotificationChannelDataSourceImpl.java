/*
 * Adapts the blocking NotificationSettings calls to the reactive data source contract, and passes
 * the raw channel strings through the JsonConverter to get NotificationChannel objects. Neither
 * method touches the settings when it is called. The work runs on each subscription, and an
 * EpaException from the settings reaches subscribers as an error.
 */
package com.ibm.epa.feature.notification.data;

import com.ibm.epa.client.model.error.EpaException;
import com.ibm.epa.client.model.notification.NotificationChannel;
import com.ibm.epa.concurrency.json.JsonConverter;
import com.ibm.epa.feature.notification.NotificationSettings;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class NotificationChannelDataSourceImpl implements NotificationChannelDataSource {
    private final JsonConverter converter;
    private final NotificationSettings settings;

    public NotificationChannelDataSourceImpl(NotificationSettings notificationSettings, JsonConverter jsonConverter) {
        this.settings = notificationSettings;
        this.converter = jsonConverter;
    }

    @Override
    public Single<List<NotificationChannel>> getNotificationChannels() {
        // fromCallable defers the read until subscription and repeats it for every subscriber, so
        // a second subscription reads the settings again.
        return Single.fromCallable(new Callable<List<NotificationChannel>>() {
            @Override
            public List<NotificationChannel> call() throws EpaException {
                return converter.fromJsonList(settings.getNotificationChannels(), NotificationChannel.class);
            }
        });
    }

    @Override
    public Completable setNotificationChannel(final String str) {
        // Completable discards the Unit returned below and only signals completion or the thrown
        // exception; str is final so the anonymous class can capture it.
        return Completable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws EpaException {
                settings.setNotificationChannel(str);
                return Unit.INSTANCE;
            }
        });
    }
}

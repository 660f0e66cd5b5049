/*
 * Exposes reading and setting notification channels as RxJava types: a Single that emits the
 * channel list and a Completable that sets one channel by string.
 */
package com.ibm.epa.feature.notification.data;

import com.ibm.epa.client.model.notification.NotificationChannel;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

public interface NotificationChannelDataSource {
    Single<List<NotificationChannel>> getNotificationChannels();

    Completable setNotificationChannel(String str);
}

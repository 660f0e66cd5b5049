/*
 * Contract for reading all notification channels as a Single and setting one from a string as a
 * Completable.
 */
package com.ibm.epa.client.model.notification

import io.reactivex.Completable
import io.reactivex.Single

interface NotificationChannelRepository {
    fun getNotificationChannels(): Single<List<NotificationChannel>>
    fun setNotificationChannel(newValue: String): Completable
}

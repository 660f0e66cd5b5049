/*
 * Fetches the notification channels as a Single list; despite the name it returns the repository's
 * whole list, not one email string.
 */
package com.ibm.health.epa.ui.settings.usecase

import com.ibm.epa.client.model.notification.NotificationChannel
import com.ibm.epa.client.model.notification.NotificationChannelRepository
import io.reactivex.Single

class GetEmailUseCase(private val notificationChannelRepository: NotificationChannelRepository) {

    fun execute(): Single<List<NotificationChannel>> {
        return notificationChannelRepository.getNotificationChannels()
    }

}

/*
 * Stores the given email address as the notification channel by delegating to the repository and
 * returning its Completable unchanged.
 */
package com.ibm.health.epa.ui.settings.usecase

import com.ibm.epa.client.model.notification.NotificationChannelRepository
import io.reactivex.Completable

class ChangeEmailUseCase(private val notificationChannelRepository: NotificationChannelRepository) {

    fun execute(email: String): Completable {
        return notificationChannelRepository.setNotificationChannel(email)
    }

}

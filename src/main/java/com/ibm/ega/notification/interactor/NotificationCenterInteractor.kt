/*
 * Exposes the notification center operations (unread count, listing and marking as read) by
 * passing each call straight to the injected NotificationRepository, without changing the results.
 */
package com.ibm.ega.notification.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.ega.notification.data.repository.notification.NotificationRepository
import com.ibm.ega.notification.model.item.NotificationItem
import io.reactivex.Completable
import io.reactivex.Single

class NotificationCenterInteractor(
    private val notificationRepository: NotificationRepository
) : EgaNotificationCenterInteractor {

    override fun getUnreadCount(): Single<Int> =
        notificationRepository.getUnreadCount()


    /**
     * Each element is an Either, so a failed item can be reported as a Left alongside the items
     * that loaded.
     */
    override fun list(): Single<List<Either<EgaError, NotificationItem>>> = notificationRepository.list()

    override fun markAsRead(notifications: List<NotificationItem>): Completable =
        notificationRepository.markNotificationsAsRead(notifications)
}

package com.ibm.ega.notification

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.notification.model.item.NotificationItem
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The user's notification centre: the notifications kept on the server, how many are unread, and
 * marking them read.
 */
interface EgaNotificationCenterInteractor {
    fun getUnreadCount(): Single<Int>

    fun list(): Single<List<Either<EgaError, NotificationItem>>>

    fun markAsRead(notifications: List<NotificationItem>): Completable
}

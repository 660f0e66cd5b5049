package com.ibm.ega.notification.data.repository.notification

import arrow.core.Either
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * NotificationRepository is a repository to access notification data.
 * It provides data by accessing the network using [networkDataSource].
 */
@Singleton
class NotificationRepository @Inject constructor(cache: Cache<in String, NotificationItem>,
                                                 private val networkDataSource: NotificationNetworkDataSource) {

    /**
     * The injected cache accepts any supertype of String as key. The unchecked cast lets this
     * class use it with String keys.
     */
    @Suppress("UNCHECKED_CAST")
    private val cache = cache as Cache<String, NotificationItem>

    /**
     * An Either.Left from the data source is discarded, so the caller always gets the same item
     * back. Only errors signalled on the Single reach subscribers.
     */
    fun add(notificationItem: NotificationItem): Single<NotificationItem> =
            networkDataSource.add(notificationItem).flatMap {
                returnItem(notificationItem, it)
            }

    /**
     * Returns the given item regardless of the result.
     */
    private fun returnItem(notificationItem: NotificationItem, result: Either<EgaError, Unit>): Single<NotificationItem> =
            Single.just(notificationItem)

    fun batchDelete(notifications: List<NotificationItem>): Single<Either<EgaError, Unit>> =
            networkDataSource.batchDelete(notifications)

    fun delete(type: NotificationType): Single<Either<EgaError, Unit>> =
            networkDataSource.delete(type)

    fun getUnreadCount() = networkDataSource.getUnreadCount()

    fun list() = networkDataSource.list()

    /**
     * Only the identifiers are sent, and the items themselves are not changed here.
     */
    fun markNotificationsAsRead(notifications: List<NotificationItem>): Completable =
            networkDataSource.markAsRead(notifications.map { it.identifier })
}

/*
 * Registers notifications through the service and brings the stored notifications of one type in
 * line with a new list. update works in a fixed order. It loads the stored items and keeps those
 * of the given type. It then deletes the stored items that match no new notification. Next it adds
 * the new notifications that match no stored item. Last, it asks the service to refresh the list
 * for that type.
 */
package com.ibm.ega.notification.interactor

import arrow.core.Either
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.notification.EgaNotificationInteractor
import com.ibm.ega.notification.EgaNotificationService
import com.ibm.ega.notification.data.repository.notification.NotificationRepository
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class NotificationInteractor(
    private val notificationService: EgaNotificationService,
    private val notificationRepository: NotificationRepository
) : EgaNotificationInteractor {

    /**
     * Registers a new [notificationItem].
     * @param notificationItem Notification to be registered
     * @return A [Completable] indicating success or failure
     */
    override fun register(notificationItem: NotificationItem): Completable =
        notificationService.registerNotification(notificationItem)

    override fun update(newNotifications: List<NotificationItem>, type: NotificationType): Completable =
        notificationRepository.list()
            .map {
                it.sequence()
            }
            .flatMap {
                Observable.fromIterable(it).filter { item -> item.type == type }.toList()
            }
            .flatMap {
                val toAdd = mutableListOf<NotificationItem>()
                // Starts with every stored item and removes each one that some new item
                // equalsEnough. A second new item that matches the same stored item gets false
                // back from remove rather than null, so it is neither kept twice nor added.
                val itemsToDelete = it.toMutableList()
                // Stored items that match a new notification are kept; everything else is deleted or added
                newNotifications.forEach { local ->
                    if (it.find { remote -> remote.equalsEnough(local) }
                            ?.let { foundNewNotificationItem -> itemsToDelete.remove(foundNewNotificationItem) }
                            .also { foundNewNotification -> if (foundNewNotification == null) toAdd.add(local) } == null) {
                    }
                }
                when {
                    itemsToDelete.size == 0 -> Single.just(Either.Right(Unit))
                    // Example: stored [A,B,C] and new [A',D], where A' matches A, gives toAdd [D]
                    // and itemsToDelete [B,C]. Two is not three, so batchDelete runs. If nothing
                    // matched, all three are left and the whole type is deleted. An empty store
                    // takes the first branch.
                    itemsToDelete.size == it.size -> notificationRepository.delete(type)
                    else -> notificationRepository.batchDelete(itemsToDelete)
                }.flatMap { either ->
                    Observable.fromIterable(toAdd).flatMapSingle { itemToAdd ->
                        notificationRepository.add(itemToAdd)
                    }.toList()
                }
            }
            .flatMapCompletable {
                // Runs only after all deletes and adds have emitted, using the full new list
                // rather than just toAdd.
                notificationService.refreshNotificationList(newNotifications, type)
            }
}

/*
 * Marks notification center entries as read through the interactor, then asks the unread-count use
 * case to refresh. The refresh runs only after the interactor's Completable finishes, so a failure
 * skips it.
 */
package com.ibm.health.ega.ui.notification.notificationcenter.usecase

import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.health.contract.components.NotificationCenterEntry
import io.reactivex.Completable
import io.reactivex.Single
import org.threeten.bp.ZonedDateTime

internal class EgaNotificationMarkAsReadUseCase(
    private val interactor: EgaNotificationCenterInteractor,
    private val unreadCountUseCase: EgaNotificationUnreadCountUseCase
) {

    /**
     * Marks [notifications] as read and triggers an update of the unread count.
     *
     * When providing notifications that are [NotificationCenterEntry.isRead] filters them.
     */
    fun markAsRead(notifications: List<NotificationCenterEntry>): Completable =
        Single.just(notifications)
            .map { it.toUniqueUnreadItems() }
            .flatMapCompletable { interactor.markAsRead(it) }
            .andThen(Completable.fromAction { unreadCountUseCase.triggerUpdate() })

    /**
     * Entries already read are skipped, and repeated identifiers are kept once. Unread A, unread A
     * and read B yield a single item A. Each rebuilt item holds only the identifier and the
     * current time, not the entry's original date.
     */
    private fun List<NotificationCenterEntry>.toUniqueUnreadItems(): List<NotificationItem> {
        return filter { !it.isRead }.distinctBy { it.identifier }.map { NotificationItem(identifier = it.identifier, date = ZonedDateTime.now()) }
    }
}

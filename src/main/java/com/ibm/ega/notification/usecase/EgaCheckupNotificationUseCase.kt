package com.ibm.ega.notification.usecase

import io.reactivex.Completable

/**
 * Keeps the check-up reminders in step with the user's check-up status.
 */
interface EgaCheckupNotificationUseCase {
    fun updateCheckupNotifications(): Completable
}

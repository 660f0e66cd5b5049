package com.ibm.ega.notification.usecase

import io.reactivex.Completable

/**
 * Keeps the vaccination reminders in step with the user's vaccination status.
 */
interface EgaImmunizationNotificationUseCase {
    fun updateImmunizationNotifications(): Completable
}

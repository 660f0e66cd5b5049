/*
 * Handles the boot-completed broadcast by building a NotificationService from the receiving
 * context and having it reschedule all stored notifications in the background, logging any
 * failure.
 */
package com.ibm.ega.notification.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ibm.ega.notification.EgaNotificationService
import com.ibm.health.common.logging.Lumber
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Will set / reset all notifications when the phone has rebooted.
 */
public open class EgaNotificationBootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or any other action returns without doing any work.
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            context?.let { context ->
                val notificationService = NotificationService(context)
                restartNotifications(notificationService)
            }
        }
    }

    /**
     * The returned subscription is not kept, so the work runs until it completes or fails; the
     * scheduler can be passed in and defaults to computation.
     */
    fun restartNotifications(notificationService: EgaNotificationService, workingScheduler: Scheduler = Schedulers.computation()) {
        notificationService.rescheduleNotifications()
                .subscribeOn(workingScheduler)
                .observeOn(workingScheduler)
                .subscribe({}, { error -> Lumber.e(error) { "Rescheduling notifications failed" } })
    }
}

/*
 * Sets up app-wide notification handling. configureNotifications stores the delegate's receiver
 * and host activity class names. On first launch, when the system allows notifications, it also
 * runs the immunization and then the checkup notification updates, marking first launch done only
 * on success. refreshLocalNotifications reloads local notifications, and a not-signed-in error
 * triggers a re-login. All subscriptions run on the provided schedulers and are held in one
 * CompositeDisposable.
 */
package com.ibm.health.ega.ui.notification

import androidx.core.app.NotificationManagerCompat

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.notification.usecase.RefreshLocalNotificationUseCase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

internal class NotificationActions(
    private val refreshLocalNotificationUsecase: RefreshLocalNotificationUseCase,
    private val immunizationNotificationUseCase: EgaImmunizationNotificationUseCase,
    private val checkupNotificationUseCase: EgaCheckupNotificationUseCase,
    private val notificationPreferences: NotificationPreferences,
    private val delegateRegistry: DelegateRegistry,
    private val systemNotificationManager: NotificationManagerCompat,
    private val scheduler: SchedulerProvider
) {

    private val disposables = CompositeDisposable()

    /**
     * The names are stored only when the delegate provides both classes. If either is missing,
     * previously stored values stay as they are.
     */
    private fun persistDelegateClassNames() {
        val broadcastReceiverClass: Class<*>? =
            delegateRegistry.delegate?.provideNotificationBroadcastReceiver()
        val hostActivityClass: Class<*>? =
            delegateRegistry.delegate?.provideNotificationHostActivity()

        val receiverUnspecified = broadcastReceiverClass == null
        val activityUnspecified = hostActivityClass == null

        if (!(receiverUnspecified || activityUnspecified)) {
            notificationPreferences.persistActivityClassName(hostActivityClass!!)
            notificationPreferences.persistReceiverClassName(broadcastReceiverClass!!)
        }
    }

    /**
     * Persists the notification classes provided by the delegate and, on first launch with
     * notifications enabled, updates the immunization and checkup notifications via
     * [EgaImmunizationNotificationUseCase] and [EgaCheckupNotificationUseCase].
     */
    fun configureNotifications() {
        persistDelegateClassNames()
        // isFirstLaunch stays true until onFirstLaunch is called below.
        val areNotificationsConfigured = !notificationPreferences.isFirstLaunch
        val userGavePermissionForNotifications = systemNotificationManager.areNotificationsEnabled()
        // Without notification permission, or after a successful first run, nothing is scheduled.
        // The update is then attempted again on a later call.
        if (!areNotificationsConfigured && userGavePermissionForNotifications) {
            disposables.add(
                updateVaccinationAndCheckupNotifications()
                    .applySchedulers(scheduler)
                    .subscribeBy(onError = NotificationActionsErrorLogger) {
                        // Reached only when both updates finish without error. On failure the
                        // error is logged and first-launch state is kept, so the next call
                        // retries.
                        notificationPreferences.onFirstLaunch()
                    }
            )
        }
    }

    fun refreshLocalNotifications() {
        disposables.add(
            refreshLocalNotificationUsecase.refresh()
                .applySchedulers(scheduler)
                .subscribeBy(onError = ReLoginOnErrorHandler)
        )
    }

    /**
     * concatWith starts the checkup update only after the immunization update completes. An error
     * in the first one skips the second.
     */
    private fun updateVaccinationAndCheckupNotifications() =
        immunizationNotificationUseCase.updateImmunizationNotifications()
            .concatWith(checkupNotificationUseCase.updateCheckupNotifications())

    private object NotificationActionsErrorLogger : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Lumber.e(throwable)
        }
    }

    /**
     * Logs every error. Only NetworkError.UserNotSignedInException also asks EgaModule to trigger
     * a re-login; other errors are just logged.
     */
    private object ReLoginOnErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Lumber.e(throwable)
            when (throwable) {
                is NetworkError.UserNotSignedInException -> EgaModule.getInstance().triggerReLogin(ResultIgnorer)
            }
        }

        /**
         * Callback for triggerReLogin whose Boolean result is deliberately discarded.
         */
        object ResultIgnorer : (Boolean) -> Unit {
            override fun invoke(boolean: Boolean) {
                // result is ignored
            }
        }
    }
}

package com.ibm.ega.notification.service

import android.app.AlarmManager
import android.content.Context
import com.ibm.ega.notification.EgaNotificationService
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.RecurrenceRule
import com.ibm.health.common.logging.Lumber
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableConcatArray
import org.threeten.bp.Duration
import org.threeten.bp.ZonedDateTime

/**
 * Service that manages all aspects of handling EGA local notifications.
 * This service is used for registering pending notifications and reoccurring notifications,
 * which are scheduled with the AlarmManager.
 * @property alarmManager Class that gives access to the system alarm services. The functionality
 * includes providing the ability to schedule alarms for periodical execution of pending intents.
 * @property storage A wrapper around the SharedPreferences provided by the Android SDK.
 * @property intentProvider The intent provider assures that the pending alarm receives the
 * necessary data to be rebuilt when necessary and at the point in time it should be scheduled.
 */
public class NotificationService constructor(
    private val alarmManager: AlarmManager,
    private val storage: NotificationStorage,
    private val intentProvider: NotificationIntentProvider
) :
    EgaNotificationService {

    public constructor(context: Context) : this(
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager,
        NotificationStorage(context),
        NotificationIntentProvider(context, NotificationPreferences(context))
    )

    /**
     * This function stores the NotificationItem in the format expected by the encapsulated
     * SharedPreferences wrapper NotificationStorage. This function will also set the
     * pending intent.
     * @param notificationItem the data class containing all notification specific
     * data that must be persisted by this service.
     */
    public override fun registerNotification(notificationItem: NotificationItem): Completable = try {
        // Work happens at call time, not on subscription. If storing throws, no alarm is set and
        // the exception is returned inside the Completable.
        storage.storeNotification(notificationItem)
        setAlarm(notificationItem)
        Completable.complete()
    } catch (exception: Exception) {
        Completable.error(exception)
    }

    /**
     * Sets all notifications that are currently schedule to the pending intent alarm manager.
     * @see NotificationService.fetchAllNotifications
     * @see NotificationService.scheduleGroupedByType
     */
    public override fun rescheduleNotifications(): Completable =
        fetchAllNotifications()
            .flatMapCompletable { allNotifications ->
                allNotifications.scheduleGroupedByType()
            }

    /**
     * Sets all recurring notifications of this type to schedule using the formerly saved notification data.
     * @param type Type of which all notifications will be rescheduled.
     * @see NotificationService.refreshNotificationList
     */
    public override fun rescheduleRecurringNotifications(type: NotificationType): Completable {
        // Captured once so every item is compared against the same instant.
        val now = ZonedDateTime.now()
        val notificationList = storage
                .getAllNotificationsFromStorageByType(type)
                .mapNotNull {
                    return@mapNotNull when {
                        it.date.isAfter(now) -> {
                            // Event is in the future. Reschedule as is.
                            it
                        }
                        else -> {
                            // Event is in the past. Find date in the future that fits recurrence rule.
                            val intervalTime = when (it.recurrenceRule) {
                                RecurrenceRule.FREE -> {
                                    val count = it.freeRecurrenceValue?.toLong()
                                    val unit = it.freeRecurrenceUnit
                                    if (count != null && unit != null) {
                                        Duration.of(count, unit)
                                    } else {
                                        // A FREE rule missing its value or unit gives zero, which
                                        // the takeIf below drops, so that item leaves storage on
                                        // refresh.
                                        Duration.ZERO
                                    }
                                }
                                else -> it.recurrenceRule.intervalTime
                            }.takeIf { duration ->
                                !(duration.isNegative || duration.isZero)
                            } ?: return@mapNotNull null

                            // Take the original date and add the intervalTime until a future date is reached.
                            var futureDate = it.date
                            // Terminates because the interval is positive. Example: date 09:00
                            // three days ago, interval one day, now 10:00 today; the steps pass
                            // 09:00 today and stop at 09:00 tomorrow.
                            while (futureDate.isBefore(now)) {
                                futureDate = futureDate.plus(intervalTime)
                            }
                            // Skip notifications whose recurrence ends before the next occurrence.
                            if ((it.lastRecurringDate?.isBefore(futureDate) != true)) {
                                // The new pushId comes from the new date, so the old alarm's id
                                // differs. refreshNotificationList cancels it because
                                // refreshAllByType returns the replaced item.
                                it.copy(date = futureDate)
                                        .copy(pushId = futureDate.hashCode())
                                        .copy(identifier = futureDate.hashCode().toString())
                            } else {
                                return@mapNotNull null
                            }
                        }
                    }
                }
        // Dropped items are removed from storage. If all are dropped the list is empty and the
        // whole type is cancelled and cleared.
        return refreshNotificationList(notificationList, type)
    }

    /**
     * Any new notifications passed this way will overwrite any existing notifications of the same
     * type. If the passed list of notifications is empty it will remove all notifications of this
     * type in storage, and cancel their pending intents.
     * @param notificationList The list of notifications that should be scheduled and persisted.
     * @param type The notification type.
     */
    public override fun refreshNotificationList(
        notificationList: List<NotificationItem>,
        type: NotificationType
    ): Completable =
        if (notificationList.isEmpty()) {
            // Deferred through Single, so cancelling happens on subscription. The other branches
            // do their work when this function is called.
            Single.just(type)
                .flatMapCompletable {
                    cancelAllOfType(it)
                }
        } else if (notificationList.any {
                it.type != type
            }) {
            // Mixed types are rejected before storage or alarms are touched.
            Completable.error(NotSameNotificationTypeException())
        } else try {
            // refreshAllByType returns only old items whose pushId is absent from the new list.
            // Their alarms are cancelled. Alarms for kept pushIds are replaced by setAlarm
            // through FLAG_UPDATE_CURRENT.
            storage.refreshAllByType(notificationList)
                .map { it.pushId }
                .forEach { notificationId ->
                    cancelAlarm(notificationId)
                }

            // Items sharing a pushId would share one PendingIntent, so only the last of each group
            // sets an alarm.
            notificationList
                .groupBy { it.pushId }
                .mapNotNull {
                    it.value.lastOrNull()
                }
                .forEach { recurringNotification ->
                    setAlarm(recurringNotification)
                }

            Completable.complete()
        } catch (exception: Exception) {
            Completable.error(exception)
        }

    /**
     * pushIds are read from storage before clearing, since they are needed to cancel.
     */
    private fun cancelAllOfType(type: NotificationType): Completable {
        val notifications = storage.getAllNotificationsFromStorageByType(type)
        notifications.forEach {
            cancelAlarm(it.pushId)
        }
        storage.clearNotifications(type)
        return Completable.complete()
    }

    /**
     * Used to cancel the already existing intents.
     * @param notificationId The id of the notification whose alarm should be cancelled.
     */
    private fun cancelAlarm(notificationId: Int) {
        val providedIntent = intentProvider.provideDeleteIntent(notificationId)
        alarmManager.cancel(providedIntent)
    }

    /**
     * Sets an alarm to the AlarmManager, which will trigger the build and set a notification
     * at the point at time, specified by the provided NotificationItem.
     */
    private fun setAlarm(notificationItem: NotificationItem) {
        Lumber.v { describeAlarm(notificationItem) }
        val mapIntent = intentProvider.provideCreateIntent(notificationItem)
        // Exact wins over recurrence. An exact item fires once, even during Doze, and its rule is
        // ignored here.
        if (notificationItem.isExact) {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                notificationItem.date.toEpochSecond().times(1000),
                mapIntent
            )
        } else if (notificationItem.recurrenceRule != RecurrenceRule.NONE) {
            // A FREE rule missing its value or unit falls back to FREE's own intervalTime.
            val populateIntervalTime: Long = when {
                notificationItem.recurrenceRule == RecurrenceRule.FREE ->
                    notificationItem
                            .freeRecurrenceValue
                            ?.toLong()
                            ?.let { freeRecurrenceValue ->
                                notificationItem.freeRecurrenceUnit?.let { temporalUnit ->
                                    Duration.of(
                                        freeRecurrenceValue,
                                        temporalUnit
                                    )
                                }?.toMillis()
                            } ?: notificationItem.recurrenceRule.intervalTime.toMillis()
                else -> notificationItem.recurrenceRule.intervalTime.toMillis()
            }
            // Epoch seconds times 1000 drops the sub-second part. 12:00:00.750 fires at
            // 12:00:00.000.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                notificationItem.date.toEpochSecond().times(1000),
                populateIntervalTime,
                mapIntent
            )
        } else {
            alarmManager.set(
                AlarmManager.RTC_WAKEUP,
                notificationItem.date.toEpochSecond().times(1000),
                mapIntent
            )
        }
    }

    private fun describeAlarm(item: NotificationItem): String {
        return "setAlarm() pushId:${item.pushId} for date:${item.date}"
    }

    private fun fetchAllNotifications(): Single<List<NotificationItem>> {
        // Storage is read when this is called, not on subscription.
        return Single.just(storage.getAllNotifications())
    }

    private fun List<NotificationItem>.scheduleGroupedByType(): Completable =
        groupBy { it.type }
            .mapValues {
                refreshNotificationList(it.value, it.key)
            }.values
            .let {
                // groupBy never yields an empty group, so each refreshNotificationList above
                // already stored and scheduled its type while mapping. The concatenation only
                // reports the first error. With no stored items the array is empty and completes
                // at once.
                CompletableConcatArray(it.toTypedArray())
            }

}

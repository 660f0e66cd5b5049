/*
 * Builds medication reminder notifications from the medication statements contained in a
 * medication-plan composition and a self-added composition, then hands them to the notification
 * service, split by type. Plan statements become every-day reminders, with defaults when the
 * start, period or unit is missing. Self-added statements become free-recurrence reminders only
 * when a period and a day, week or month unit are set, and they may also get pre-reminders. Both
 * paths use computeNextDoseTime to find the first dose time that is neither in the past nor before
 * the start, and they drop any dose after the effective end.
 */
package com.ibm.ega.notification.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.communication.models.items.Dosage
import com.ibm.ega.android.communication.models.items.FhirResource
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.items.PeriodUnit
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.CompositionWrapper
import com.ibm.ega.notification.EgaNotificationService
import com.ibm.ega.notification.model.item.EgaMedicationTimings
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.RecurrenceRule
import com.ibm.ega.notification.model.item.contained.ContainedMedicationReminder

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit

/**
 * Schedules and refreshes daily and recurring medication reminder notifications.
 */
class MedicationReminderNotificationUseCase(
    private val compositionWrapperInteractor: Interactor<String, CompositionWrapper, EgaError>,
    private val compositionInteractor: Interactor<String, Composition, EgaError>,
    private val notificationService: EgaNotificationService
) : EgaMedicationReminderNotificationUseCase {

    /**
     * Cancelling means refreshing both reminder types with an empty list, so the service's
     * handling of an empty list decides what cancel does.
     */
    override fun cancelMedicationReminderNotifications(): Completable {
        return refreshNotifications(emptyList())
    }

    override fun updateMedicationReminderNotifications(
        medicationTimings: EgaMedicationTimings,
        isSnoozable: Boolean,
        isIndividualRemindersEnabled: Boolean
    ): Completable {
        // Loads the composition wrapper first, then fetches each referenced composition; a missing
        // reference becomes an empty list so that zip always receives two values.
        return compositionWrapperInteractor.get("")
            .flatMapCompletable { wrapper ->
                Single.zip(
                    wrapper.medicationPlanComposition?.let {
                        // If the lookup completes without a composition, the plan side falls back
                        // to an empty contained list instead of failing the zip.
                        compositionInteractor.get(it).map { composition -> composition.contained }.toSingle(emptyList())
                    } ?: Single.just(emptyList()),
                    wrapper.selfAddedMedicationComposition?.let {
                        // Same fallback for the self-added side.
                        compositionInteractor.get(it).map { composition -> composition.contained }.toSingle(emptyList())
                    } ?: Single.just(emptyList()),
                    BiFunction { planContained: List<FhirResource>, selfAddedContained: List<FhirResource> ->
                        createDailyNotificationItems(planContained, medicationTimings, isSnoozable) +
                                createNotificationItems(selfAddedContained, medicationTimings, isSnoozable, isIndividualRemindersEnabled)
                    }
                ).flatMapCompletable {
                    // The combined list holds plan items first, then self-added items;
                    // refreshNotifications separates them by type.
                    refreshNotifications(it)
                }
            }
    }

    override fun updateMedicationReminderNotifications(
        medicationPlan: Composition?,
        selfAddedComposition: Composition?,
        medicationTimings: EgaMedicationTimings,
        isSnoozable: Boolean,
        isIndividualRemindersEnabled: Boolean
    ): Completable {
        // listOfNotNull drops a null composition or null contained list, so either side may be
        // absent; flatten puts plan items before self-added items.
        val newItems = listOfNotNull(
            medicationPlan?.contained?.let {
                createDailyNotificationItems(it, medicationTimings, isSnoozable)
            },
            selfAddedComposition?.contained?.let {
                createNotificationItems(it, medicationTimings, isSnoozable, isIndividualRemindersEnabled)
            }
        ).flatten()

        return refreshNotifications(newItems)
    }

    /**
     * Unlike the daily path, each reminder here carries its own period and unit as a FREE
     * recurrence, and a positive repeat count can add a pre-reminder.
     */
    private fun createNotificationItems(
        contained: List<FhirResource>,
        medicationTimings: EgaMedicationTimings,
        isSnoozable: Boolean,
        isIndividualRemindersEnabled: Boolean
    ): List<NotificationItem> {
        val notificationItems = mutableListOf<NotificationItem>()
        contained.filterIsInstance<MedicationStatement>().forEach { statement ->
            statement.dosage.forEach { dosage ->
                val period = dosage.timing?.repeat?.period
                // Only DAY, WEEK and MONTH map to a ChronoUnit. Any other unit, or a missing
                // period, skips just this dosage, because return@forEach moves on to the next
                // dosage.
                val unit = when (dosage.timing?.repeat?.periodUnit) {
                    PeriodUnit.DAY -> ChronoUnit.DAYS
                    PeriodUnit.WEEK -> ChronoUnit.WEEKS
                    PeriodUnit.MONTH -> ChronoUnit.MONTHS
                    else -> null
                }
                if (unit == null || period == null) return@forEach

                // Passing true means no defaults are applied, so a statement without an effective
                // start produces no reminder.
                computeNextDoseTime(dosage, statement.effectivePeriod, medicationTimings, true)?.let { next ->
                    val notificationItem = NotificationItem(
                        type = NotificationType.MEDICATION_REMINDER,
                        contained = ContainedMedicationReminder(MedicationDaytime.from(dosage)),
                        date = next,
                        pushId = next.hashCode(),
                        identifier = next.hashCode().toString(),
                        recurrenceRule = RecurrenceRule.FREE,
                        freeRecurrenceValue = period,
                        freeRecurrenceUnit = unit,
                        isExact = true,
                        isSnoozable = isSnoozable,
                        lastRecurringDate = statement.effectivePeriod?.end
                    )
                    notificationItems.add(notificationItem)

                    // Example: a next dose at 08:00 with count 15 gives a pre-reminder at 07:45,
                    // added only if 07:45 is still in the future; the copy keeps the main item's
                    // FREE period and unit.
                    if (isIndividualRemindersEnabled) {
                        // a positive repeat count is the lead time in minutes for the pre-reminder
                        dosage.timing?.repeat?.count?.takeIf { it > 0 }?.also { reminderOffsetMinutes ->
                            val reminderNotification = next.minusMinutes(reminderOffsetMinutes.toLong())
                            if (reminderNotification.isAfter(ZonedDateTime.now())) {
                                notificationItems.add(
                                    notificationItem.copy(
                                        type = NotificationType.MEDICATION_PRE_REMINDER,
                                        contained = ContainedMedicationReminder(
                                            MedicationDaytime.from(dosage),
                                            reminderOffsetMinutes
                                        ),
                                        pushId = reminderNotification.hashCode(),
                                        identifier = reminderNotification.hashCode().toString(),
                                        date = reminderNotification,
                                        lastRecurringDate = statement.effectivePeriod?.end
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        return notificationItems
    }

    /**
     * andThen starts the pre-reminder refresh only after the reminder refresh completes, and an
     * error in the first call skips the second.
     */
    private fun refreshNotifications(newNotificationItems: List<NotificationItem>): Completable {
        return notificationService.refreshNotificationList(
            newNotificationItems.filter { it.type == NotificationType.MEDICATION_REMINDER },
            NotificationType.MEDICATION_REMINDER
        ).andThen(
            notificationService.refreshNotificationList(
                newNotificationItems.filter { it.type == NotificationType.MEDICATION_PRE_REMINDER },
                NotificationType.MEDICATION_PRE_REMINDER
            )
        )
    }

    /**
     * Returns the first dose time at the configured time of day that is neither before now nor
     * before the start, stepping by the repeat period; returns null if inputs are missing, the
     * unit is unsupported, or the result falls after the effective end.
     */
    private fun computeNextDoseTime(
        dosage: Dosage,
        effectivePeriod: Period?,
        medicationTimings: EgaMedicationTimings,
        selfAdded: Boolean
    ): ZonedDateTime? {
        // Self-added doses need an explicit start, period and unit; plan doses default to starting
        // now and repeating every 1 day.
        val startDateTime = effectivePeriod?.start
            ?: if (selfAdded) null else ZonedDateTime.now()
        val repeat = dosage.timing?.repeat?.period?.toLong() ?: if (selfAdded) null else 1L
        val reoccurPeriod = dosage.timing?.repeat?.periodUnit ?: if (selfAdded) null else PeriodUnit.DAY

        if (startDateTime == null || repeat == null || reoccurPeriod == null) {
            return null
        }

        val daytime = MedicationDaytime.from(dosage)
        val time = medicationTimings.getTime(daytime)

        // Keeps the start date but takes the time of day configured for this dosage's daytime,
        // which may land earlier than the start itself.
        var lastDate: ZonedDateTime? = startDateTime.with(time)
        // Example: the start is yesterday at 09:00, the time of day is 08:00, now is today at
        // 10:00, and the period is 1 DAY. Yesterday 08:00 and today 08:00 are both in the past, so
        // the loop stops at tomorrow 08:00.
        while (lastDate != null &&
            (lastDate.isBefore(ZonedDateTime.now()) || lastDate.isBefore(startDateTime))
        ) {
            // An unsupported unit yields null, which ends the loop and makes the method return
            // null.
            lastDate = when (reoccurPeriod) {
                PeriodUnit.DAY -> lastDate.plusDays(repeat)
                PeriodUnit.WEEK -> lastDate.plusWeeks(repeat)
                PeriodUnit.MONTH -> lastDate.plusMonths(repeat)
                else -> null
            }
        }

        val end = effectivePeriod?.end
        // A dose exactly at the end time is still kept; only a strictly later one is dropped.
        return if (lastDate == null || (end != null && lastDate.isAfter(end))) null else lastDate
    }

    /**
     * Plan reminders always use EVERY_DAY, whatever the dosage's period unit, and never get
     * pre-reminders.
     */
    private fun createDailyNotificationItems(
        contained: List<FhirResource>,
        medicationTimings: EgaMedicationTimings,
        isSnoozable: Boolean
    ): List<NotificationItem> {
        return contained.filterIsInstance<MedicationStatement>().flatMap { statement ->
            statement.dosage.mapNotNull { dosage ->
                val nextDose = computeNextDoseTime(dosage, statement.effectivePeriod, medicationTimings, false)
                if (nextDose == null) null else {
                    NotificationItem(
                        type = NotificationType.MEDICATION_REMINDER,
                        contained = ContainedMedicationReminder(MedicationDaytime.from(dosage)),
                        date = nextDose,
                        pushId = nextDose.hashCode(),
                        identifier = nextDose.hashCode().toString(),
                        recurrenceRule = RecurrenceRule.EVERY_DAY,
                        isExact = true,
                        isSnoozable = isSnoozable,
                        lastRecurringDate = statement.effectivePeriod?.end
                    )
                }
            }
        }
    }
}

package com.ibm.ega.notification.usecase

import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.notification.model.item.EgaMedicationTimings

import io.reactivex.Completable

/**
 * Use case to manage medication reminder notifications.
 *
 * */
interface EgaMedicationReminderNotificationUseCase {
    /**
     * For updating the medication reminder notifications.
     * To be called every time a change occurs in the composition of the medication plan or self-added medication
     * Call with Composition as null if no composition for current user exists
     * */
    fun updateMedicationReminderNotifications(
        medicationPlan: Composition?,
        selfAddedComposition: Composition?,
        medicationTimings: EgaMedicationTimings,
        isSnoozable: Boolean,
        isIndividualRemindersEnabled: Boolean
    ): Completable

    /**
     * For updating the medication reminder notifications
     * @param isSnoozable - default is false
     */
    fun updateMedicationReminderNotifications(
        medicationTimings: EgaMedicationTimings,
        isSnoozable: Boolean = false,
        isIndividualRemindersEnabled: Boolean = false
    ): Completable

    /**
     * For deleting all existing medication reminders
     */
    fun cancelMedicationReminderNotifications(): Completable
}

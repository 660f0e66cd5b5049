package com.ibm.health.ega.ui.medication.reminder.usecase

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.reminder.usecase.model.Reminder
import io.reactivex.Single

/**
 * Use case which does enable / disable the medication reminder.
 */
class MedicationReminderSetStatusUseCase(private val masterStore: MasterStore, private val schedulerProvider: SchedulerProvider) {

    /**
     * Change the (@link Reminder} state
     */
    fun execute(active: Boolean): Single<Reminder> =
            masterStore.getEntityStore(Reminder::class.java, schedulerProvider).save(Reminder(active))
}

package com.ibm.health.ega.ui.medication.reminder.usecase

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.reminder.usecase.model.Reminder
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Use case which does listen for changes of the medication reminder enable / disable state.
 */
class MedicationReminderWatchStatusUseCase(
        private val masterStore: MasterStore,
        private val schedulerProvider: SchedulerProvider
) {

    /**
     * Subscribe to updates
     */
    fun execute(loadOnStart: Boolean): Observable<Reminder> {
        val entityStore = masterStore.getEntityStore(Reminder::class.java, schedulerProvider)
        // With loadOnStart, a disabled Reminder is stored if none exists. The loaded value itself
        // is dropped, so only watch emissions reach subscribers, and a load error ends the stream
        // before watching.
        return if (loadOnStart) {
            // If flag is true, load data once
            Completable.fromSingle(entityStore.loadOrInitializeDefault(Reminder(false)))
                    .andThen(entityStore.watch())
        } else {
            masterStore.getEntityStore(Reminder::class.java, schedulerProvider).watch()
        }
    }
}

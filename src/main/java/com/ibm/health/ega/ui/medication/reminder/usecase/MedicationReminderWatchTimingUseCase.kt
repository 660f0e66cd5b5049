/*
 * Exposes the stored MedicationTimings as an Observable and can first load them, or save a default
 * set when none exists.
 */
package com.ibm.health.ega.ui.medication.reminder.usecase

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Use case which does listen for changes in the medication timings for daytimes.
 */
class MedicationReminderWatchTimingUseCase(private val masterStore: MasterStore, private val schedulerProvider: SchedulerProvider) {

    /**
     * Subscribe to Medication Daytime changes
     */
    fun execute(loadOnStart: Boolean): Observable<MedicationTimings> {
        val entityStore = masterStore.getEntityStore(MedicationTimings::class.java, schedulerProvider)

        return if (loadOnStart) {
            // The load-or-default must complete before watching starts. Its own value is
            // discarded, because only its completion is kept.
            Completable.fromSingle(entityStore.loadOrInitializeDefault(MedicationTimings()))
                    .andThen(entityStore.watch())
        } else {
            // Without loadOnStart, the watch stream is returned with no initial load.
            entityStore.watch()
        }
    }
}

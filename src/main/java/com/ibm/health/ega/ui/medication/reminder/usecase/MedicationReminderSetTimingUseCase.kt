package com.ibm.health.ega.ui.medication.reminder.usecase

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import io.reactivex.Single
import org.threeten.bp.LocalTime

/**
 * Use case which persists changed (@link MedicationTimings}.
 */
class MedicationReminderSetTimingUseCase(private val masterStore: MasterStore, private val schedulerProvider: SchedulerProvider) {

    /**
     * Persist new {@link MedicationTimings}
     */
    fun execute(medicationTimings: MedicationTimings): Single<MedicationTimings> =
            masterStore.getEntityStore(MedicationTimings::class.java, schedulerProvider).save(medicationTimings)

    /**
     * Change the {link LocalTime} for the daytime to this value
     */
    fun execute(medicationDaytime: MedicationDaytime, localTime: LocalTime): Single<MedicationTimings> =
            masterStore.getEntityStore(MedicationTimings::class.java, schedulerProvider)
                    .update { it.copy().setTime(medicationDaytime, localTime) }
}

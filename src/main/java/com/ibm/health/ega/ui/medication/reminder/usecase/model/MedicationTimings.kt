/*
 * Stores one reminder time per MedicationDaytime, starting from fixed defaults, and serves them
 * through the EgaMedicationTimings lookup. getTime and setTime map each daytime to the same
 * private field, so a time written by setTime is what getTime returns next. As a data class with
 * var fields, its equality and hash follow the current times.
 */
package com.ibm.health.ega.ui.medication.reminder.usecase.model

import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.notification.model.item.EgaMedicationTimings
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import org.threeten.bp.LocalTime
import java.io.Serializable

/**
 * Defaults are:
 * morning: 7:00
 * noon: 12:00
 * evening: 18:00
 * night: 21:00
 * misc: 7:00
 */
data class MedicationTimings(
        private var morning: LocalTime = defaultTimeMorning,
        private var noon: LocalTime = defaultTimeNoon,
        private var evening: LocalTime = defaultTimeEvening,
        private var night: LocalTime = defaultTimeNight,
        private var misc: LocalTime = defaultTimeMisc
) : StoreEntity, EgaMedicationTimings, Serializable {
    /**
     * The when is an expression, so adding a MedicationDaytime constant fails compilation until it
     * has a branch here.
     */
    override fun getTime(medicationDaytime: MedicationDaytime): LocalTime = when (medicationDaytime) {
        MedicationDaytime.MORNING -> morning
        MedicationDaytime.NOON -> noon
        MedicationDaytime.EVENING -> evening
        MedicationDaytime.NIGHT -> night
        MedicationDaytime.MISC -> misc
    }

    /**
     * Changes this instance in place and returns it, so calls chain, e.g. setTime(MORNING,
     * 8:00).setTime(NIGHT, 22:00).
     */
    fun setTime(medicationDaytime: MedicationDaytime, localTime: LocalTime) = apply {
        when (medicationDaytime) {
            MedicationDaytime.MORNING -> morning = localTime
            MedicationDaytime.NOON -> noon = localTime
            MedicationDaytime.EVENING -> evening = localTime
            MedicationDaytime.NIGHT -> night = localTime
            MedicationDaytime.MISC -> misc = localTime
        }
    }

    companion object {
        private val defaultTimeMorning: LocalTime = LocalTime.of(7, 0)
        private val defaultTimeNoon: LocalTime = LocalTime.of(12, 0)
        private val defaultTimeEvening: LocalTime = LocalTime.of(18, 0)
        private val defaultTimeNight: LocalTime = LocalTime.of(21, 0)
        private val defaultTimeMisc: LocalTime = LocalTime.of(7, 0)
    }
}

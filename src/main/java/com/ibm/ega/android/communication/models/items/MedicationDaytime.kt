/*
 * Maps dosage timing codes to times of day, each with a default clock time; from(Dosage) reads the
 * first timing coding and delegates to from(String).
 */
package com.ibm.ega.android.communication.models.items

import java.util.Locale

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

enum class MedicationDaytime {
    MORNING, NOON, EVENING, NIGHT, MISC;

    fun getDefaultTime(): LocalTime = when (this) {
        MORNING -> LocalTime.of(8, 0)
        NOON -> LocalTime.of(12, 0)
        EVENING -> LocalTime.of(18, 0)
        NIGHT -> LocalTime.of(22, 0)
        MISC -> LocalTime.of(7, 0)
    }

    val zonedDateTime: ZonedDateTime
        get() {
            // Re-read on each access from today's date and the system zone.
            return ZonedDateTime.of(LocalDate.now(), getDefaultTime(), ZoneId.systemDefault())
        }

    companion object {
        /**
         * Case-insensitive; unknown codes give MISC.
         */
        fun from(code: String): MedicationDaytime =
            when (code.toUpperCase(Locale.ROOT)) {
                "CM" -> MORNING
                "CD" -> NOON
                "CV" -> EVENING
                "HS" -> NIGHT
                else -> MISC
            }

        /**
         * Any null in the chain ends in MISC.
         */
        fun from(dosage: Dosage) =
            from(dosage.timing?.code?.coding?.firstOrNull()?.code ?: "")
    }
}

/*
 * Maps a single tracking entry to and from a DTO whose fields hold base64 values. Writing encodes
 * plain strings with plainStringToBase64Value, and reading takes the decoded text. Daytime travels
 * as one of five lowercase words, with MISC sent as "custom".
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.medication.models.medication.dto.CompositionTrackingEntryDTO
import com.ibm.ega.android.medication.models.medication.item.CompositionTrackingEntry
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionTrackingEntryConverter @Inject constructor() : ModelConverter<CompositionTrackingEntryDTO, CompositionTrackingEntry> {

    override fun from(objOf: CompositionTrackingEntry): CompositionTrackingEntryDTO {
        // A daytime outside the five listed cases, or a null daytime, leaves dayTime null instead
        // of encoding anything.
        val daytime = when (objOf.daytime) {
            MedicationDaytime.MORNING -> "morning"
            MedicationDaytime.NOON -> "noon"
            MedicationDaytime.EVENING -> "evening"
            MedicationDaytime.NIGHT -> "night"
            MedicationDaytime.MISC -> "custom"
            else -> null
        }?.let { plainStringToBase64Value(it) }

        return CompositionTrackingEntryDTO(
            dayTime = daytime,
            customTimeStamp = objOf.customTimeStamp?.let { plainStringToBase64Value(it) },
            checked = objOf.checked?.toString()?.let { plainStringToBase64Value(it) }
        )
    }

    /**
     * Decoded text other than the five constants gives a null daytime. checked uses toBoolean, so
     * any text except "true" (ignoring case) reads as false.
     */
    override fun to(objFrom: CompositionTrackingEntryDTO): CompositionTrackingEntry {
        return CompositionTrackingEntry(
            daytime = when (objFrom.dayTime?.decoded) {
                MORNING -> MedicationDaytime.MORNING
                NOON -> MedicationDaytime.NOON
                EVENING -> MedicationDaytime.EVENING
                NIGHT -> MedicationDaytime.NIGHT
                CUSTOM -> MedicationDaytime.MISC
                else -> null
            },
            checked = objFrom.checked?.decoded?.toBoolean(),
            customTimeStamp = objFrom.customTimeStamp?.decoded
        )
    }

    /**
     * These values must match the literals written in from, or a round trip would lose the
     * daytime.
     */
    companion object {
        const val MORNING = "morning"
        const val NOON = "noon"
        const val EVENING = "evening"
        const val NIGHT = "night"
        const val CUSTOM = "custom"
    }
}

/*
 * Lists the kinds of timeline entries and maps each one to a raw string and a DTO class. toRawType
 * and the companion's from convert between a kind and its raw string. from returns null for any
 * string it does not list, including "CUSTOM", so Custom does not survive a round trip. dtoClass
 * picks the DTO class for a kind and throws for Custom.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.timeline.models.dto.TimelineAppointmentDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDentalEncounterDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDocumentDTO
import com.ibm.ega.android.timeline.models.dto.TimelineEncounterDTO
import com.ibm.ega.android.timeline.models.dto.TimelineHospitalEncounterDTO
import com.ibm.ega.android.timeline.models.dto.TimelineImmunizationDTO
import com.ibm.ega.android.timeline.models.dto.TimelineKvConnectWrapperDTO
import com.ibm.ega.android.timeline.models.dto.TimelineMedicationDispenseDTO

import kotlin.reflect.KClass

sealed class TimelineType {

    /**
     * Visible only inside the module. The when covers every sealed subclass, so adding a kind
     * forces a new branch here.
     */
    internal val dtoClass: KClass<out TimelineDTO>
        get() = when (this) {
            is Immunization -> TimelineImmunizationDTO::class
            is Medication -> TimelineMedicationDispenseDTO::class
            is Appointment -> TimelineAppointmentDTO::class
            is Document -> TimelineDocumentDTO::class
            is Encounter -> TimelineEncounterDTO::class
            is DentalEncounter -> TimelineDentalEncounterDTO::class
            is HospitalEncounter -> TimelineHospitalEncounterDTO::class
            is KvConnectWrapper -> TimelineKvConnectWrapperDTO::class
            is Custom -> throw IllegalArgumentException("custom types are not allowed in timeline")
        }

    /**
     * For example, Medication gives "MEDICATION_DISPENSE" rather than "MEDICATION", which is the
     * same string that from maps back to Medication.
     */
    fun toRawType(): String = when (this) {
        Immunization -> "IMMUNIZATION"
        Medication -> "MEDICATION_DISPENSE"
        Appointment -> "APPOINTMENT"
        Document -> "DOCUMENT"
        Encounter -> "ENCOUNTER"
        DentalEncounter -> "DENTAL_ENCOUNTER"
        HospitalEncounter -> "HOSPITAL_ENCOUNTER"
        KvConnectWrapper -> "KV_CONNECT_WRAPPER"
        Custom -> "CUSTOM"
    }

    object Immunization : TimelineType()
    object Medication : TimelineType()
    object Appointment : TimelineType()
    object Document : TimelineType()
    object Encounter : TimelineType()
    object DentalEncounter : TimelineType()
    object HospitalEncounter : TimelineType()
    object KvConnectWrapper : TimelineType()

    /**
     * Custom has a raw string, but it has no DTO class and no entry in from.
     */
    @Deprecated(message = "This is only a temporary fix, please depend on a wrapper instead")
    object Custom : TimelineType()

    companion object {
        /**
         * Matching is exact and case-sensitive, so "medication_dispense" or an unlisted value
         * yields null.
         */
        fun from(rawType: String): TimelineType? = when (rawType) {
            "MEDICATION_DISPENSE" -> Medication
            "HOSPITAL_ENCOUNTER" -> HospitalEncounter
            "ENCOUNTER" -> Encounter
            "DENTAL_ENCOUNTER" -> DentalEncounter
            "IMMUNIZATION" -> Immunization
            "APPOINTMENT" -> Appointment
            "DOCUMENT" -> Document
            "KV_CONNECT_WRAPPER" -> KvConnectWrapper
            else -> null
        }
    }
}

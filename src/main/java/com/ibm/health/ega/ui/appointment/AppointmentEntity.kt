/*
 * Holds one appointment as the editable state of the entry flow. Date and time are kept apart and
 * both may be null, so a draft can exist before the user picks them. The companion supplies blank
 * defaults for starting a new appointment.
 */
package com.ibm.health.ega.ui.appointment

import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

/**
 * areOptionalsVisible defaults to false and dateFromSickLeave to null. AppointmentMapper never
 * sets either, so entities built from an Appointment always carry these defaults.
 */
data class AppointmentEntity(
    val appointmentId: String,
    val speciality: List<Specialty>,
    val date: LocalDate?,
    val time: LocalTime?,
    val appointmentType: AppointmentType,
    val comment: String?,
    val participant: List<Participant>,
    val appointmentState: AppointmentState,
    val areOptionalsVisible: Boolean = false,
    val dateFromSickLeave: ZonedDateTime? = null
) : StoreEntity {

    companion object {
        /**
         * Placeholder participant whose practitioner has "NONE" in its first two fields, an empty
         * name string and empty lists.
         */
        val EMPTY_PARTICIPANT = Participant(
            null, Practitioner(
                "NONE",
                "NONE", null, HumanName(null, null, null, ""), null, null,
                emptyList(), emptyList()
            ), null
        )
        /**
         * Blank starting point in CREATE state: empty id, no specialties or participants, no date,
         * time or comment, and AppointmentType.empty.
         */
        val EMPTY = AppointmentEntity(
            "",
            emptyList(),
            null,
            null,
            AppointmentType.empty,
            null,
            emptyList(),
            AppointmentState.CREATE
        )
    }
}

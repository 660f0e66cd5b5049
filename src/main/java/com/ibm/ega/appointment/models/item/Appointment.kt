/*
 * Holds one appointment as an immutable value and decides at construction whether it has every
 * field needed to count as complete. The create factory builds a blank draft flagged as preparing.
 * That draft starts incomplete because its lists are empty, its type is the empty sentinel and its
 * start is null. Filling fields through the data-class copy yields a new instance with
 * completeness worked out again.
 */
package com.ibm.ega.appointment.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.IsCompleteProvider
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import org.threeten.bp.ZonedDateTime

/**
 * Model for an appointment.
 */
data class Appointment(
    override val localIdentifier: String,
    override val identifier: String = "NONE",
    val status: AppointmentStatus,
    val specialty: List<Specialty>,
    val appointmentType: AppointmentType,
    val start: ZonedDateTime? = null,
    val comment: String? = null,
    val participant: List<Participant>,
    val indication: List<Reference>,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val meta: Meta? = null
) : EgaIdentifierProvider, MetaProvider, ServerFlagProvider, IsCompleteProvider {

    /**
     * This is declared in the body, not the primary constructor, so it stays out of equals,
     * hashCode and copy and is recomputed per instance. Indication and comment never affect it;
     * for example, a create result fails on the empty specialty list alone.
     */
    override val isComplete: Boolean = specialty.isNotEmpty() && appointmentType != AppointmentType.empty &&
            start != null && status != AppointmentStatus.Undefined && participant.isNotEmpty()

    companion object {
        // The default status Proposed lets a draft pass the status check; passing Undefined keeps
        // isComplete false however full the other fields are.
        fun create(localId: String, status: AppointmentStatus = AppointmentStatus.Proposed) = Appointment(
            localIdentifier = localId,
            status = status,
            specialty = emptyList(),
            appointmentType = AppointmentType.empty,
            start = null,
            participant = emptyList(),
            indication = emptyList(),
            serverFlag = ServerFlag.Preparing
        )
    }
}

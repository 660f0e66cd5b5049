/*
 * Maps appointments between the stored DTO form and the app model, and hands nested concepts,
 * participants, references and meta to the injected converters. Toward the DTO, status, start and
 * comment are turned into strings and wrapped with plainStringToBase64Value. Coming back, their
 * decoded values are read and parsed. The mapping is not symmetric: identity, revision and the
 * Synced server flag with its created and updated times are built only when reading a DTO.
 */
package com.ibm.ega.appointment.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ParticipantConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.appointment.models.dto.AppointmentDTO
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentStatus
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import javax.inject.Inject

/**
 * Keeps no state of its own beyond the four injected converters, so results depend only on the
 * argument passed in.
 */
class AppointmentConverter @Inject constructor(
    private val codeableConceptConverter: CodeableConceptConverter,
    private val participantConverter: ParticipantConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val referenceConverter: ReferenceConverter
) : ModelConverter<AppointmentDTO, Appointment> {
    /**
     * The two leading positional arguments are left null, and every other field is set by name.
     * Optional start, comment and meta stay null when absent. The specialty, participant and
     * indication lists keep their order and length, one converted element per input element.
     */
    override fun from(objOf: Appointment): AppointmentDTO = AppointmentDTO(
        null,
        null,
        status = objOf.status.toDtoValue().plainStringToBase64Value(),
        specialty = objOf.specialty.map { codeableConceptConverter.from(it) },
        appointmentType = codeableConceptConverter.from(objOf.appointmentType),
        start = objOf.start?.toDtoValue()?.plainStringToBase64Value(),
        comment = objOf.comment?.plainStringToBase64Value(),
        participant = objOf.participant.map { participantConverter.from(it) },
        indication = objOf.indication.map { referenceConverter.from(it) },
        metaInformation = objOf.meta?.let(metaConverter::from)
    )

    /**
     * A missing id becomes "NONE" for both localIdentifier and identifier. An unrecognised status maps to
     * Undefined, a missing type to AppointmentType.empty, a missing revision to revision "0", and
     * null lists to empty lists. Specialty and type keep only the coding and text of the converted
     * concept.
     */
    override fun to(objFrom: AppointmentDTO): Appointment = Appointment(
        localIdentifier = objFrom.id ?: "NONE",
        identifier = objFrom.id ?: "NONE",
        status = AppointmentStatus.from(objFrom.status.decoded) ?: AppointmentStatus.Undefined,
        specialty = objFrom.specialty.orEmpty().map { codeableConceptConverter.to(it).let { cc -> Specialty(cc.coding, cc.text) } },
        appointmentType = objFrom.appointmentType?.let { codeableConceptConverter.to(it).let { cc -> AppointmentType(cc.coding, cc.text) } } ?: AppointmentType.empty,
        start = objFrom.start?.decoded?.toZonedDateTime(),
        comment = objFrom.comment?.decoded,
        participant = objFrom.participant.orEmpty().map { participantConverter.to(it) },
        indication = objFrom.indication.orEmpty().map { referenceConverter.to(it) },
        serverFlag = ServerFlag.Synced(
            created = objFrom.metaInformation?.created?.toZonedDateTime(),
            updated = objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
            revision = objFrom.revision ?: "0"
        ),
        meta = objFrom.metaInformation?.let(metaConverter::to)
    )
}

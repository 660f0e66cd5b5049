/*
 * Transport form of one appointment: id, revision and metaInformation stay plain and satisfy the
 * three provider interfaces, while every clinical field is marked @Encrypted.
 */
package com.ibm.ega.appointment.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.dto.ParticipantDTO
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Status is the only non-nullable encrypted field, so a DTO cannot be built without it; the other
 * encrypted fields, lists included, may be null rather than empty.
 */
data class AppointmentDTO(
    override val id: String?,
    override val revision: String?,
    @Encrypted
    val status: Base64Value,
    @Encrypted
    val specialty: List<CodeableConceptDTO>?,
    @Encrypted
    val appointmentType: CodeableConceptDTO?,
    @Encrypted
    val start: Base64Value?,
    @Encrypted
    val comment: Base64Value?,
    @Encrypted
    val participant: List<ParticipantDTO>?,
    @Encrypted
    val indication: List<ReferenceDTO>?,
    override val metaInformation: MetaDTO?
) :
    MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider

/*
 * Carries one appointment entry of the timeline, with id, revision and metaInformation left plain
 * and every clinical field marked @Encrypted. It implements TimelineDTO plus the identifier and
 * revision provider interfaces, so code typed against those interfaces reads id, revision and
 * metaInformation from it. Lists and coded values reuse shared communication DTOs.
 */
package com.ibm.ega.android.timeline.models.dto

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
 * start is kept as a Base64Value like the other encrypted scalars, not as a parsed date.
 */
data class TimelineAppointmentDTO(
    override val id: String?,
    override val revision: String?,
    @field:Encrypted val status: Base64Value?,
    @field:Encrypted val specialty: List<CodeableConceptDTO>?,
    @field:Encrypted val appointmentType: CodeableConceptDTO?,
    @field:Encrypted val start: Base64Value?,
    @field:Encrypted val comment: Base64Value?,
    @field:Encrypted val participant: List<ParticipantDTO>?,
    @field:Encrypted val indication: List<ReferenceDTO>?,
    override val metaInformation: MetaDTO?
) : TimelineDTO, MetaInformationDTOProvider, IdentifierDTOProvider, RevisionDTOProvider

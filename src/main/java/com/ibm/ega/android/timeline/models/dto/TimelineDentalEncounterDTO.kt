/*
 * Carries one dental encounter entry of the timeline: id, revision and metaInformation stay plain,
 * while treatment text and code, service date and practitioner name are marked @Encrypted.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Unlike TimelineAppointmentDTO it does not list MetaInformationDTOProvider directly; it gets that
 * interface through TimelineDTO.
 */
data class TimelineDentalEncounterDTO(
    override val id: String?,
    override val revision: String?,
    override val metaInformation: MetaDTO?,
    @field:Encrypted val typeOfTreatmentText: Base64Value?,
    @field:Encrypted val typeOfTreatmentCode: Base64Value?,
    @field:Encrypted val serviceProvisionDate: Base64Value?,
    @field:Encrypted val practitionerName: Base64Value?
) : TimelineDTO, RevisionDTOProvider, IdentifierDTOProvider

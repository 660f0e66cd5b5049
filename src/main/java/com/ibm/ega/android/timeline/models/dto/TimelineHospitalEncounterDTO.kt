/*
 * Holds a hospital stay entry for the timeline, with four Base64Value fields marked Encrypted plus
 * plain id, revision and metaInformation.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.IdentifierDTOProvider
import com.ibm.ega.android.communication.models.dto.RevisionDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Unlike the other timeline DTOs here, revision and id override RevisionDTOProvider and
 * IdentifierDTOProvider, so code typed to those interfaces can read them. Revision comes first in
 * the constructor, so positional calls must keep that order.
 */
data class TimelineHospitalEncounterDTO(
    override val revision: String?,
    override val id: String?,
    override val metaInformation: MetaDTO?,
    @field:Encrypted
    val dischargeDepartmentName: Base64Value?,
    @field:Encrypted
    val admissionDate: Base64Value?,
    @field:Encrypted
    val dischargeDate: Base64Value?,
    @field:Encrypted
    val hospitalName: Base64Value?
) : TimelineDTO, RevisionDTOProvider, IdentifierDTOProvider

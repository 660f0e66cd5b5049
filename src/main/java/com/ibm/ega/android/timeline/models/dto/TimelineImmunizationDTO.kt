/*
 * Holds a vaccination entry for the timeline. Revision and metaInformation stay plain, and
 * vaccineCode is a nested TimelineVaccineCodeDTO that is marked Encrypted as a whole, like the
 * Base64Value fields.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * id is the only non-null property, so an entry cannot be built without it.
 */
data class TimelineImmunizationDTO(
    val id: String,
    override val metaInformation: MetaDTO?,
    @field:Encrypted
    val vaccineCode: TimelineVaccineCodeDTO?,
    @field:Encrypted
    val date: Base64Value?,
    @field:Encrypted
    val reason: Base64Value?,
    val revision: String?,
    @field:Encrypted
    val note: Base64Value?,
    @field:Encrypted
    val lotNumber: Base64Value?,
    @field:Encrypted
    val practitionerActor: Base64Value?
) : TimelineDTO

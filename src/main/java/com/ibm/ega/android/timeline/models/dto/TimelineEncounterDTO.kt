/*
 * Holds an encounter entry for the timeline: its three Base64Value fields are marked Encrypted,
 * while id, revision and metaInformation are not.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * As a data class, equality and copy cover all six properties, the null ones included.
 */
data class TimelineEncounterDTO(
    val id: String?,
    val revision: String?,
    override val metaInformation: MetaDTO?,
    @field:Encrypted
    val specialistTitle: Base64Value?,
    @field:Encrypted
    val serviceProvisionDate: Base64Value?,
    @field:Encrypted
    val practitionerName: Base64Value?
) : TimelineDTO

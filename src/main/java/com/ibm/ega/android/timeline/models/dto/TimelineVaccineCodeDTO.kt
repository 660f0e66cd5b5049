package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * Vaccine code of a timeline immunization; the timeline shows only its text.
 */
data class TimelineVaccineCodeDTO(
    @field:Encrypted val text: Base64Value?
) : KeepFields

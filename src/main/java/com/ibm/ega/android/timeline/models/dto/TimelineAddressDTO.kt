/*
 * Holds a postal address for timeline data, each part nullable and marked @Encrypted.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * The street part nests as a TimelineAddressLineDTO instead of a single value.
 */
data class TimelineAddressDTO(
    @field:Encrypted val line: TimelineAddressLineDTO?,
    @field:Encrypted val city: Base64Value?,
    @field:Encrypted val postalCode: Base64Value?
) : KeepFields

/*
 * Holds the street line of a TimelineAddressDTO as three nullable Base64Value fields, each marked
 * @Encrypted.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * As a data class, two lines with equal field values compare equal.
 */
data class TimelineAddressLineDTO(
    @field:Encrypted val streetName: Base64Value?,
    @field:Encrypted val streetNumber: Base64Value?,
    @field:Encrypted val streetExtra: Base64Value?
) : KeepFields

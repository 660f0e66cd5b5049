package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * Dto matching the FHIR Money types.
 */
data class MoneyDTO(
    @Encrypted
    val value: Base64Value?,
    val system: String?,
    @Encrypted
    val code: Base64Value?
) : KeepFields

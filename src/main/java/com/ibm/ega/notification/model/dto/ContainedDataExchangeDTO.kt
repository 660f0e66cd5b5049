/*
 * Carries data exchange details as a contained DTO. Every field except resourceType is marked
 * Encrypted and held as a Base64Value, and all of them may be null.
 */
package com.ibm.ega.notification.model.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

internal data class ContainedDataExchangeDTO(
    @Encrypted val startDate: Base64Value?,
    @Encrypted val endDate: Base64Value?,
    @Encrypted val documents: Base64Value?,
    @Encrypted val dataPool: Base64Value?,
    val resourceType: String?,
    @Encrypted val exportState: Base64Value?
) : ContainedDTO

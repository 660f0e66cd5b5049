package com.ibm.ega.android.communication.models.dto.quantity

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/** A quantity as it is sent; [system] stays plain. */
data class QuantityDTO(
    @Encrypted
    val value: Base64Value?,
    @Encrypted
    val code: Base64Value?,
    @Encrypted
    val unit: Base64Value?,
    val system: String?
) : KeepFields

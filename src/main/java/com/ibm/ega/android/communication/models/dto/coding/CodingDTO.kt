package com.ibm.ega.android.communication.models.dto.coding

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/** A coding as it is sent; [system] and [version] stay plain, [code] and [display] are encrypted. */
data class CodingDTO(
    val system: String?,
    @Encrypted
    val code: Base64Value?,
    val version: String? = null,
    @Encrypted
    val display: Base64Value?
) : KeepFields

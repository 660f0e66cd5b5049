/*
 * Unencrypted counterpart of CodingDTO; only version has a default, which is null.
 */
package com.ibm.ega.android.communication.models.dto.coding

import com.ibm.health.common.annotations.KeepFields

data class CodingDTOPlain(
    val system: String?,
    val code: String?,
    val version: String? = null,
    val display: String?
) : KeepFields

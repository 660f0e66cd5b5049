/*
 * Unencrypted quantity: a numeric value and a typed QuantityUnit, with system and code as plain
 * strings.
 */
package com.ibm.ega.android.communication.models.dto.quantity

import com.ibm.ega.android.communication.models.items.QuantityUnit
import com.ibm.health.common.annotations.KeepFields

data class QuantityDTOPlain(
    val value: Double?,
    val unit: QuantityUnit?,
    val system: String?,
    val code: String?
) : KeepFields

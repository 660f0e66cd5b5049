/*
 * Holds one answer value in a string, coding-list, date or boolean slot, each marked @Encrypted
 * and null by default.
 */
package com.ibm.ega.android.anamnesis.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * Date and boolean are kept as Base64Value rather than as typed values.
 */
data class AnswerValueDTO (
    @Encrypted
    val valueString: Base64Value? = null,
    @Encrypted
    val valueCoding: List<CodingDTO>? = null,
    @Encrypted
    val valueDate: Base64Value? = null,
    @Encrypted
    val valueBoolean: Base64Value? = null
): KeepFields

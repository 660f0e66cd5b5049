/*
 * Holds one answer as a linkId and a list of AnswerValueDTO, with both fields marked @Encrypted.
 */
package com.ibm.ega.android.anamnesis.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class AnswerDTO(
    @Encrypted
    val linkId: Base64Value? = null,
    @Encrypted
    val answerValues: List<AnswerValueDTO>? = null
) : KeepFields

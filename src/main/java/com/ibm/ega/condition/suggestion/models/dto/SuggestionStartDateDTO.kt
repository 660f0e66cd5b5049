package com.ibm.ega.condition.suggestion.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * One processed start date of a suggestion, sent encrypted.
 */
data class SuggestionStartDateDTO(
    @field:Encrypted
    val startDate: Base64Value?
) : KeepFields

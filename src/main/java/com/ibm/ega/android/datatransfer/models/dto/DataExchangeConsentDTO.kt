package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.ega.android.communication.models.dto.ConsentLogEntryDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.health.common.annotations.KeepFields

/**
 * One entry of the data pool subscription history: the consent given for a data pool and its log.
 */
data class DataExchangeConsentDTO(
    val type: String?,
    val consentType: CodeableConceptDTOPlain?,
    val consentStatus: String?,
    val consentLogEntries: List<ConsentLogEntryDTO>?,
    val dataPool: String?
) : KeepFields

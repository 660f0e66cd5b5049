/*
 * Describes one consent with its client, type, status, text, granted scopes and log entries; every
 * field is nullable, none has a default, and none is marked @Encrypted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.health.common.annotations.KeepFields

data class ConsentDTO(
    val type: String?,
    val clientId: String?,
    val clientDescription: String?,
    val consentType: CodeableConceptDTOPlain?,
    val consentStatus: String?,
    val consentLogEntries: List<ConsentLogEntryDTO>?,
    val consentText: String?,
    val grantedScopes: List<String>?
): KeepFields

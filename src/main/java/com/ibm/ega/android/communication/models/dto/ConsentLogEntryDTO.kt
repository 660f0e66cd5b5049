package com.ibm.ega.android.communication.models.dto

import com.ibm.health.common.annotations.KeepFields

/** One change of a consent: the status name, when it happened and the consent version. */
data class ConsentLogEntryDTO(
    val consentStatus: String?,
    val timestamp: String?,
    val version: String?
) : KeepFields

/*
 * Wire form of one log entry about a care provider; all fields are nullable, and the creation time
 * stays an unparsed string.
 */
package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.health.common.annotations.KeepFields

data class CareProviderLogEntryDTO(
    val id: String?,
    val revision: String?,
    val deleted: Boolean?,
    val type: String?,
    val userId: String?,
    val providerId: String?,
    val hospitalChain: String?,
    val created: String?,
    val numberOfRetrievedDocuments: Int?
) : KeepFields

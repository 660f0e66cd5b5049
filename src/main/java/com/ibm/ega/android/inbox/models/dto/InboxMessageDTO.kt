package com.ibm.ega.android.inbox.models.dto

import com.ibm.ega.document.models.document.DocumentDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * The server descriptor for an [InboxMessage].
 */
data class InboxMessageDTO(
    val id: String,
    val documentLink: String,
    val documentVendorType: String,
    val clientId: String,
    @Encrypted val documentDTO: DocumentDTO
) : KeepFields

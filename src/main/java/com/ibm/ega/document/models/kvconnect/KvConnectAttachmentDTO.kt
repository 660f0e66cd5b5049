package com.ibm.ega.document.models.kvconnect

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * Data Transfer Object representation of the [KvConnectAttachment] model.
 */
data class KvConnectAttachmentDTO(
    @Encrypted val fileName: Base64Value?,
    @Encrypted val fileType: Base64Value?,
    val location: String?,
    val size: Long?
) :
    KeepFields

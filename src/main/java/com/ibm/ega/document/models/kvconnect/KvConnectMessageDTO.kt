package com.ibm.ega.document.models.kvconnect

import com.ibm.health.common.annotations.KeepFields
import java.security.cert.X509Certificate

/**
 * Data Transfer Object for the sending kvconnect messages.
 */
data class KvConnectMessageDTO(val id: String, val email: String, val senderCertificate: X509Certificate) : KeepFields

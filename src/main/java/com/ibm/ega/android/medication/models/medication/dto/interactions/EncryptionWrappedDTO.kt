package com.ibm.ega.android.medication.models.medication.dto.interactions

import com.ibm.health.common.annotations.KeepFields

/**
 * An interaction request or response encrypted for transport: the Base64 AES-GCM [payload] and,
 * on requests, the Base64 AES key wrapped with the service's public key.
 */
data class EncryptionWrappedDTO(val medicationsKey: String?, val payload: String) : KeepFields

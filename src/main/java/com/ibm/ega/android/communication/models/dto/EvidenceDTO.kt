/*
 * Wire form of evidence; its list of detail references is marked @Encrypted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class EvidenceDTO(
    @Encrypted
    val detail: List<ReferenceDTO>?
) : KeepFields

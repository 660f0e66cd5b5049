/*
 * Holds one encounter diagnosis as a nullable rank and condition reference, both marked
 * @Encrypted, with rank stored as a Base64Value.
 */
package com.ibm.ega.encounter.models.encounter.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class DiagnosisDTO(
    @field:Encrypted val rank: Base64Value?,
    @field:Encrypted val condition: ReferenceDTO?
) : KeepFields

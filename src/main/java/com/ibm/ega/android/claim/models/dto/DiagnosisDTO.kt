/*
 * Pairs an unmarked nullable sequence number with a diagnosis code marked @Encrypted; it has no id
 * or revision.
 */
package com.ibm.ega.android.claim.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class DiagnosisDTO(
    val sequence: Int?,
    @Encrypted val diagnosisCodeableConcept: CodeableConceptDTO?
) : KeepFields

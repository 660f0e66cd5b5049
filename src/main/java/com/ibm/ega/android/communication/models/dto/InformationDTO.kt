/*
 * Holds one information entry as a data class whose fields are all nullable, so any part may be
 * absent.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * Timing can arrive as a PeriodDTO or as a single Base64Value date, and nothing here requires that
 * only one of them is set.
 */
data class InformationDTO(
    val sequence: String?,
    @Encrypted
    val category: CodeableConceptDTO?,
    @Encrypted
    val code: CodeableConceptDTO?,
    @Encrypted
    val timingPeriod: PeriodDTO?,
    @Encrypted
    val timingDate: Base64Value?
) : KeepFields

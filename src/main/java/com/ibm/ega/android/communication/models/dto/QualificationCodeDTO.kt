/*
 * Wraps a qualification's CodeableConceptDTO code, annotated @Encrypted; code has no default, so
 * it must be passed, even as null.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class QualificationCodeDTO (
    @Encrypted
    val code: CodeableConceptDTO?
) : KeepFields

/*
 * Timing model whose repeat rule and code are both marked for encryption.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * Either field may be null.
 */
data class TimingDTO(@Encrypted val repeat: RepeatDTO?, @Encrypted val code: CodeableConceptDTO?) : KeepFields

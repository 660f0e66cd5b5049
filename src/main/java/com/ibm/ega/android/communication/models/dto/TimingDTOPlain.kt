/*
 * Same timing shape as TimingDTO, built from plain nested types without Encrypted markers.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.health.common.annotations.KeepFields

data class TimingDTOPlain(val repeat: RepeatDTOPlain?, val code: CodeableConceptDTOPlain?) : KeepFields

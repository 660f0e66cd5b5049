package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.models.dto.ExtensionDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

/**
 * The FHIR "_dosage" element of a medication administration: the extensions of its dosage.
 */
data class DosageExtensionDTO(
    @Encrypted val extension: List<ExtensionDTO>?
) : KeepFields

/*
 * Wire form of a section: a code, a Base64 title and references to its entries, each field marked
 * @Encrypted and nullable.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class SectionDTO(
    @Encrypted val code: CodeableConceptDTO?,
    @Encrypted val title: Base64Value?,
    @Encrypted val entry: List<ReferenceDTO>?
) : KeepFields

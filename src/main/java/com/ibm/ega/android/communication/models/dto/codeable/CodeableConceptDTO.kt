/*
 * Wire form of a codeable concept; both the codings list and the text are marked @Encrypted, the
 * text held as Base64.
 */
package com.ibm.ega.android.communication.models.dto.codeable

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.health.common.annotations.KeepFields

data class CodeableConceptDTO(
    @Encrypted
    val coding: List<CodingDTO>?,
    @Encrypted
    val text: Base64Value?
) : KeepFields

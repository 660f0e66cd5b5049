/*
 * Unencrypted counterpart of CodeableConceptDTO, with plain codings and text; either may be null.
 */
package com.ibm.ega.android.communication.models.dto.codeable

import com.ibm.ega.android.communication.models.dto.coding.CodingDTOPlain
import com.ibm.health.common.annotations.KeepFields

data class CodeableConceptDTOPlain(
    val coding: List<CodingDTOPlain>?,
    val text: String?
) : KeepFields

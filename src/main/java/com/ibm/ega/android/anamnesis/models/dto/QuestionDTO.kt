/*
 * Describes one question in plain fields, not @Encrypted ones: type and keyboardInputType are raw
 * strings, and options are plain codings.
 */
package com.ibm.ega.android.anamnesis.models.dto

import com.ibm.ega.android.communication.models.dto.coding.CodingDTOPlain
import com.ibm.health.common.annotations.KeepFields

/**
 * All ten fields default to null, so any of them may be absent.
 */
data class QuestionDTO(
    val linkId: String? = null,
    val title: String? = null,
    val description: String? = null,
    val inline: Boolean? = null,
    val type: String? = null,
    val options: List<CodingDTOPlain>? = null,
    val additionalElementText: String? = null,
    val additionalElementDescription: String? = null,
    val keyboardInputType: String? = null,
    val combinedLinkId: String? = null
) : KeepFields

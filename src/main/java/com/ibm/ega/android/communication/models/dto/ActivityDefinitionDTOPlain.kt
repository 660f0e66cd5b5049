/*
 * Holds an activity definition with the same fields as ActivityDefinitionDTO but as readable
 * values: strings, a typed status and the plain forms of the nested types.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain
import com.ibm.health.common.annotations.KeepFields

data class ActivityDefinitionDTOPlain(
    val status: ActivityStatusDTOPlain?,
    val url: String?,
    val title: String?,
    val description: String?,
    val topic: List<CodeableConceptDTOPlain>?,
    val code: CodeableConceptDTOPlain?,
    val timingTiming: TimingDTOPlain?,
    val useContext: List<UsageContextDTOPlain>?,
    val extension: List<ExtensionDTOPlain>?
) : KeepFields

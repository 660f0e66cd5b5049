/*
 * Transfer object for a questionnaire section: a link id, a title, warning text and its forms, all
 * nullable with null defaults.
 */
package com.ibm.ega.android.anamnesis.models.dto

import com.ibm.health.common.annotations.KeepFields

data class QuestionnaireSectionDTO(
    val linkId: String? = null,
    val title: String? = null,
    val additionalWarningText: String? = null,
    val forms: List<FormDTO>? = null
) : KeepFields

/*
 * Holds a questionnaire's version, title and status as strings, together with its list of
 * sections.
 */
package com.ibm.ega.android.anamnesis.models.dto

import com.ibm.health.common.annotations.KeepFields

data class QuestionnaireDTO(
    val version: String? = null,
    val title: String? = null,
    val status: String? = null,
    val sections: List<QuestionnaireSectionDTO>? = null
): KeepFields

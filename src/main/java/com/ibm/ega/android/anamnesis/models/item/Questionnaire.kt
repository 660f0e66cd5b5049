package com.ibm.ega.android.anamnesis.models.item

import com.ibm.ega.android.communication.models.items.Reference

/**
 * Data class for a retrieved Questionnaire.
 *
 * @property [version] the version of the questionnaire.
 * @property [title] the title of the questionnaire.
 * @property [status] the status of the questionnaire.
 * @property [sections] A list of all possible [QuestionnaireSection]s of this questionnaire.
 */
data class Questionnaire(
    val version: String?,
    val title: String?,
    val status: QuestionnaireType,
    val sections: List<QuestionnaireSection>
) {
    /**
     * Builds the reference from version and title only. Status and sections are not carried over,
     * and either part may be null.
     */
    fun toReference() = Reference(version, title)
}

package com.ibm.health.ega.ui.anamnesis.detail.presentation

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection

/**
 * Container class to hold a questionnaire section together with its answers.
 */
data class AnamnesisDetailPresentation(
    // Holds the information for the [QuestionnaireSection].
    val section: QuestionnaireSection,
    val answers : List<Answer>
) {

    // True if the section has more than one form.
    fun containsMoreForms(): Boolean {
        // Zero or one form gives false; only two or more forms count as more.
        return section.forms.size > 1
    }

}

/*
 * Builds the detail presentation by pairing a questionnaire section with its answers as given,
 * unfiltered and unsorted.
 */
package com.ibm.health.ega.ui.anamnesis.detail.presentation

import com.ibm.ega.android.anamnesis.models.item.Answer
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireSection

class AnamnesisDetailPresentationMapper {
    fun toPresentation(section: QuestionnaireSection, answers: List<Answer>): AnamnesisDetailPresentation = AnamnesisDetailPresentation(section, answers)
}

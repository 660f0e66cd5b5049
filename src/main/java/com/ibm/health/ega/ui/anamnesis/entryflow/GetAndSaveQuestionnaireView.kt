package com.ibm.health.ega.ui.anamnesis.entryflow

import com.ibm.health.common.android.utils.BaseEvents

/**
 * Loads the questionnaire and its response, then opens the first section.
 */
interface GetAndSaveQuestionnaireView : BaseEvents {
    fun navigateToSection(nextLinkId: String)
}

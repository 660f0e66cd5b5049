package com.ibm.health.ega.ui.anamnesis.entryflow.yesnoquestion

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView

/**
 * YesNoQuestionView interface definition.
 */
interface YesNoQuestionView : AnamnesisQuestionView {

    /** Display question on the UI. */
    fun displayQuestion()

    /** Navigates user to create AddItem screen */
    fun navigateToAddItem(questionId: String?)

    /** Navigates user to create Single Selection List screen */
    fun navigateToSingleSelectionList(sectionId: String?, formId: String?, questionId: String?)

    /** Navigates user to create Multi Selection List screen */
    fun navigateToMultiSelectionList(sectionId: String?, formId: String?)
}

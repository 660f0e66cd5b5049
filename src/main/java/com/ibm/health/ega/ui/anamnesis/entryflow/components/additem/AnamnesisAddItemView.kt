/*
 * View contract the add-item presenter drives: it sets the input title and hint, dismisses the
 * sheet on empty input, and navigates using section and form ids taken from question ids.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.additem

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView

interface AnamnesisAddItemView : AnamnesisQuestionView {

    var inputFieldTitle: String

    var inputFieldHint: String

    fun dismissBottomSheet()

    fun navigateToSelectionList(
        sectionId: String? = null,
        formId: String? = null,
        isNested: Boolean = false
    )

    fun navigateToOverview(sectionId: String?, formID: String?, answerID: String?)

    fun navigateToSingleChoiceList(
        sectionId: String? = null,
        formId: String? = null,
        isNested: Boolean = false
    )
}

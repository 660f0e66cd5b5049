/*
 * Links the single-choice presenter and its screen. The presenter reads titles and the current
 * selection, sends list contents and click updates, and asks for navigation to nested lists, a
 * date picker, an add-item screen, back, or dismissal.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.singlechoicelist

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation

interface SingleChoiceListView : AnamnesisQuestionView {

    val nestedTitle: String

    val selectedItemTitle: String

    val nestedSelectedItemTitle: String

    fun getSelectedItems(): List<AnamnesisSelectionListPresentation>

    /**
     * The first element holds the items, and the second tells whether a continue action is
     * offered.
     */
    fun displayList(items: Pair<List<AnamnesisSelectionListPresentation>, Boolean>)

    fun notifyDataChanged()

    fun onItemClicked(presentation: AnamnesisSelectionListPresentation)

    fun onNestedItemClicked(presentation: AnamnesisSelectionListPresentation.NestedPresentation)

    fun navigateBack(selectedItemTitle: String?, questionIdFromCombinedQuestion: String?)

    fun navigateToDate(sectionId: String, questionId: String, selectedItemTitle: String, selectedLinkId: String)

    /**
     * Both ids default to null, so callers can leave either one out.
     */
    fun navigateToAddItem(questionLinkId: String? = null, questionIdFromCombinedQuestion: String? = null)

    fun dismissBottomSheet()
}

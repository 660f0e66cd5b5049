/*
 * Contract the selection-list presenter drives: the view renders presentations, reports the
 * current selection, supplies the nested title, and handles navigation and dismissal of the bottom
 * sheet.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView
import com.ibm.health.ega.ui.anamnesis.entryflow.components.selectionlist.presentation.AnamnesisSelectionListPresentation
import com.ibm.health.ui.bottomsheet.BottomSheet

interface AnamnesisSelectionListView : AnamnesisQuestionView {

    val fabButtonState: BottomSheet.BottomBarState?

    fun displayList(items: List<AnamnesisSelectionListPresentation>)

    fun onNestedItemClicked(presentation: AnamnesisSelectionListPresentation.NestedPresentation)

    fun dismissBottomSheet()

    /**
     * The presenter treats null the same as an empty list when deciding whether to confirm.
     */
    fun getSelectedItems(): List<AnamnesisSelectionListPresentation>?

    fun openNestedInstance()

    fun setFabChecked(checked: Boolean)

    val nestedQuestionId: String?

    val nestedTitle: String?

    val nestedSelectedPositions: ArrayList<Int>?

    fun navigateToSelectionList(formId: String? = null)

    fun navigateToAddItem(questionLinkId: String? = null)
}

/*
 * Defines what the overview-list presenter needs from its screen: displaying rows, storing and
 * reading the answer id used in filtering, navigating to single selection, and relaying confirmed
 * deletes.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView
import com.ibm.health.ui.dialog.DialogView

interface AnamnesisOverviewListView : AnamnesisQuestionView, DialogView {

    fun displayList(items: List<AnamnesisOverviewListPresentation>)
    fun getAnswerID(): String?
    fun setAnswerID(answerId: String?)
    fun navigateToSingleSelectionList(sectionId: String?, formId: String?, questionId: String?)
    fun onDeleteItemClicked(clickEvent: AnamnesisOverviewListAdapter.ClickEvent)
}

/*
 * Contract the questions-list presenter drives: it shows the loaded rows, passes date and
 * single-choice taps on by section and question id, and sends back rows whose value changed.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.questionslist

import com.ibm.health.ega.ui.anamnesis.entryflow.basic.AnamnesisQuestionView

interface AnamnesisQuestionsListView : AnamnesisQuestionView {
    fun displayList(items: List<AnamnesisQuestionsListPresentation>)
    fun onDateItemClicked(sectionId: String?, questionId: String)
    fun onSelectionChanged(changedItem: AnamnesisQuestionsListPresentation)
    fun onSingleChoiceItemClicked(linkId: String, title: String)
    fun updateItemValue(changedItem: AnamnesisQuestionsListPresentation)
}

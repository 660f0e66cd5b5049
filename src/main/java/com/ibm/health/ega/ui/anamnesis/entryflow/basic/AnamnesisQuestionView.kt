/*
 * Contract a question page implements for the presenter. It exposes the ids the presenter reads to
 * find the section, form and question, the fields it writes for title and page, and the navigation
 * callbacks.
 */
package com.ibm.health.ega.ui.anamnesis.entryflow.basic

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.dialog.LoadingView

interface AnamnesisQuestionView : BaseEvents, LoadingView {

    val sectionId: String?

    val formId: String?

    var page: String?

    val isInEditMode: Boolean?

    val questionId: String?

    var title: String?

    var subTitle: String?

    fun navigateToUpload()

    fun navigateBack()

    fun setAddItemText(addItemText: String?)

    fun navigateToNext(nextSectionId: String?, nextFormId: String? = null)

    fun showInEditMode()

    fun dismissBottomSheet(requestRefresh: Boolean)
}

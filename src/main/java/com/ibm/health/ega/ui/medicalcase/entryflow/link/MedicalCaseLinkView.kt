/*
 * The screen contract: supplies the record being linked and the user's chosen case ids, and shows
 * the list, empty state, loading and dismissal.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow.link

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.LoadingView

interface MedicalCaseLinkView : BaseEvents, BottomSheetDelegate, LoadingView, EgaListView<MedicalCaseLinkPresentation> {
    val selectedMedicalCaseIds: List<String>
    val medicalCaseEntryLink: MedicalCaseEntryLink
    fun setTitle(title: String)
    fun dismissBottomSheet()
    fun getString(stringRes: Int): String
    fun toggleViewState(noMedicalCases: Boolean)
}

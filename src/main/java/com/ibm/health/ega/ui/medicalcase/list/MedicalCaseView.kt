/*
 * Declares the calls MedicalCasePresenter makes on the medical case list screen. Besides its own
 * list, navigation and sheet methods, it takes loading, refresh, stage, dialog and event behavior
 * from the interfaces it extends.
 */
package com.ibm.health.ega.ui.medicalcase.list

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.stageview.StageView
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

/**
 * Handles UI updates for the view
 */
interface MedicalCaseView : BaseEvents, LoadingView, Refreshable, StageView, DialogView {
    fun displayMedicalCases(medicalCases: List<MedicalCasePresentation>)
    fun removeMedicalCase(medicalCase: MedicalCasePresentation)
    fun openDetailMedicalCase(medicalCaseId: String)
    fun showBottomSheet(editSheet: Fragment)
    fun displayMedicalCase(medicalCasePresentation: MedicalCasePresentation, closeSwipeMenuPayload: TimelinePayloadType.CloseSwipeMenu)
    /**
     * The presenter uses this to fetch the entry-count and empty-state strings for its labels.
     */
    fun getString(@StringRes stringId: Int): String
}

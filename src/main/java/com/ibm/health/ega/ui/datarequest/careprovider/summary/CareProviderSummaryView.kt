/*
 * The screen contract the presenter drives: loading state, bottom-sheet callbacks, and either a
 * summary or the empty view.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.summary

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.LoadingView

interface CareProviderSummaryView : BaseEvents, BottomSheetDelegate, LoadingView {
    fun showSummary(careProviderSummaryPresentation: CareProviderSummaryPresentation)
    fun showEmptyView()
}

/*
 * Contract for a medical case summary screen, which exposes its entry id and accepts note, title,
 * header, bottom bar and FAB loading updates.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheet

interface MedicalCaseSummaryView : BaseEvents {

    val entryId: String?

    var note: String?
    var title: String
    var header: String
    fun setBottomBarState(state: BottomSheet.BottomBarState)
    /**
     * By default the dismissal requests a refresh; pass false to close without one.
     */
    fun dismissBottomSheet(refreshRequested: Boolean = true)
    fun toggleFabLoading(visible: Boolean)
    fun setHeader(isNew: Boolean)
}

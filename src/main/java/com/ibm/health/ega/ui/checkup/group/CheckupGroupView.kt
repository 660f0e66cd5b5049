/*
 * Lists what the checkup-group presenter asks of its screen: showing checkups, the stage status
 * view, sheets for date, type or edit, the detail view, string lookup, going back and closing. The
 * inherited interfaces add the error, dialog and loading calls the presenter makes.
 */
package com.ibm.health.ega.ui.checkup.group

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupPresentation
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

interface CheckupGroupView : BaseEvents, DialogView, Refreshable, LoadingView {

    fun displayCheckups(checkups: List<CheckupPresentation>)

    fun displayCheckup(checkup: CheckupPresentation, closeSwipeMenu: TimelinePayloadType.CloseSwipeMenu)

    fun getString(resId: Int): String

    fun getString(resId: Int, formatArgs: Array<Any>): String

    fun hideStageView()

    fun openSheetWithDateSelection()

    fun openSheetWithTypeSelection()

    fun openSheetWithEdit(itemId: String)

    fun openDetailView(itemId: String, checkupType: CheckupType)

    fun onBackPressed()

    fun close()

    /**
     * Every text may be null; the presenter passes the due date already formatted as month and
     * year.
     */
    fun updateStageView(
        isComplete: Boolean,
        dueDate: String?,
        warningText: String?,
        suggestionText: String?
    )
}

/*
 * Sets out what the presenter asks of its screen: the selection, the list entries, the modal check
 * and navigation, with loading and error handling taken from the inherited interfaces.
 */
package com.ibm.health.ega.ui.checkup.entryflow.typeslist

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.LoadingView

interface CheckupTypesListView : BaseEvents, BottomSheetDelegate, LoadingView {

    var selectedPosition: Int?

    var listEntries: List<CheckupTypePresentation>

    fun isModal(): Boolean

    fun navigateToCheckupDescription()

    fun hideCancelButton()

    fun showCancelButton()
}

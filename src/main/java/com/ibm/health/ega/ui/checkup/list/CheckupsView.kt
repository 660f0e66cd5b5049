/*
 * Declares what the checkup list screen must offer its caller, on top of the inherited events,
 * refresh, bottom sheet, loading, dialog and stage-view contracts: showing checkup presentations,
 * opening a group by name and code, showing a bottom sheet and switching the stage view between
 * consent modes.
 */
package com.ibm.health.ega.ui.checkup.list

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ega.ui.common.stageview.StageView
import com.ibm.health.ega.ui.common.util.Refreshable
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.dialog.LoadingView

interface CheckupsView : BaseEvents,
    Refreshable,
    BottomSheetDelegate,
    LoadingView,
    DialogView,
    StageView {

    fun navigateToGroup(groupName: String, groupCode: String)
    fun displayCheckups(presentations: List<CheckupPresentation>)
    fun displayBottomSheetFragment(bottomSheetFragment: BaseBottomSheetFragment)
    fun displayStageViewInConsentGrantedMode()
    fun displayStageViewInConsentRevokedMode()
}

/*
 * Contract for manual security key entry: callers read the entered key, move on to the timeline,
 * close the bottom sheet and set the bottom bar state.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.manual

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import com.ibm.health.ui.dialog.DialogView

interface ManualSecurityKeyView : BaseEvents, DialogView, BottomSheetDelegate {

    val securityKey: String

    fun navigateToTimeline()

    fun dismissBottomSheet()

    fun setBottomBarState(state: BottomSheet.BottomBarState)

}

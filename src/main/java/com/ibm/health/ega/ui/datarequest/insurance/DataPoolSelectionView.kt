/*
 * Contract the presenter uses to render pools, open consent, set the sheet button and close the
 * sheet; uncheckDataPool names a pool the presenter marks REVOKED when loading subscriptions.
 */
package com.ibm.health.ega.ui.datarequest.insurance

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.dialog.DialogView

interface DataPoolSelectionView : BaseEvents, DialogView {
    fun displayList(list: List<DataPoolPresentation>)
    fun navigateToConsentFragment(
        selectedDataPools: List<String>,
        deselectedDataPools: List<String>,
        shouldPopBackstack: Boolean
    )

    val uncheckDataPool: DataPool?

    fun updateBottomSheetButton(bottomBarState: BottomSheet.BottomBarState)

    fun dismissBottomSheet()
}

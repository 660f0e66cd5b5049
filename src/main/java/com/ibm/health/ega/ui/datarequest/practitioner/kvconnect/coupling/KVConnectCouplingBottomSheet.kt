/*
 * Bottom sheet that puts a KVConnectCouplingFragment in its content pane under the tag
 * KVConnectCoupling and closes itself on back press.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.kvconnect.coupling

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class KVConnectCouplingBottomSheet : BaseBottomSheetFragment() {

    companion object {
        const val BOTTOM_SHEET_TAG = "KVConnectCoupling"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Replace rather than add, so recreating the activity leaves only one coupling fragment in
        // the pane.
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, KVConnectCouplingFragment(), BOTTOM_SHEET_TAG)
            .commit()
    }

    override fun onBackPressed(): Boolean {
        dismissBottomSheet()
        return true
    }
}

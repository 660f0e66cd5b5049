/*
 * Hosts the medication plan scanner in a bottom sheet: once the activity exists, it places a new
 * scan fragment into the sheet's content container using the sheet pane animation.
 */
package com.ibm.health.ega.ui.medication.plan

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class MedicationPlanScanBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, MedicationPlanScanFragment.newInstance(), "MedicationPlanScanFragment")
            .commit()
    }

}

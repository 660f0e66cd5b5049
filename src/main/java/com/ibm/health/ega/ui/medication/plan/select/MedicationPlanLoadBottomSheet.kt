package com.ibm.health.ega.ui.medication.plan.select

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class MedicationPlanLoadBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // replace() clears whatever already sits in the content container, so it only runs on first
        // creation; a restored child is kept as it was.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .sheetPaneAnimation()
                .replace(R.id.ega_roundedsheet_content, MedicationPlanLoadFragment.createInstance(), "MedicationPlanLoadFragment")
                .commit()
        }
    }
}

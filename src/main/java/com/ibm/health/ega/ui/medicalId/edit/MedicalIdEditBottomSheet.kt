/*
 * Places a MedicalIdSummaryFragment into this bottom sheet's content container, so the sheet shows
 * the medical ID summary for editing.
 */
package com.ibm.health.ega.ui.medicalId.edit

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.medicalId.entryflow.summary.MedicalIdSummaryFragment
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class MedicalIdEditBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses replace, so when the activity is recreated a fresh summary fragment takes the slot
        // instead of a second one being stacked.
        childFragmentManager.beginTransaction()
                .replace(R.id.ega_roundedsheet_content, MedicalIdSummaryFragment(), "MedicalIdEdit")
                .commit()
    }
}

/*
 * Bottom sheet that, once its activity is created, puts a new PractitionerServiceConsentFragment
 * into its rounded content area through its own child fragment manager.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.consent

import android.os.Bundle

import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class PractitionerServiceConsentBottomSheet : BaseBottomSheetFragment() {

    companion object {
        /**
         * Tag given to the consent fragment inside this sheet's child fragment manager.
         */
        const val BOTTOM_SHEET_TAG = "KV-Connect"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                PractitionerServiceConsentFragment(),
                BOTTOM_SHEET_TAG
            )
            .commit()
    }
}

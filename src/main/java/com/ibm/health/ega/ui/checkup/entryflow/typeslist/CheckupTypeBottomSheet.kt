package com.ibm.health.ega.ui.checkup.entryflow.typeslist

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * Bottom sheet class for the list of preventive checkups
 */
class CheckupTypeBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Puts the types list into the sheet's content container under the "DATE_FRAGMENT" tag
        // on first creation; restored content is kept.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().sheetPaneAnimation()
                .replace(R.id.ega_roundedsheet_content, CheckupTypesListFragment.createInstance(), "DATE_FRAGMENT")
                .commit()
        }
    }
}

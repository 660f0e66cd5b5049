package com.ibm.health.ega.ui.checkup.entryflow.datepicker

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class CheckupDateBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs only when there is no saved state, so a fresh date picker is put in the content
        // pane on first creation and a restored child fragment is kept.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().sheetPaneAnimation()
                .replace(R.id.ega_roundedsheet_content, CheckupDatePickerFragment.createInstance(), "DATE_FRAGMENT")
                .commit()
        }
    }
}

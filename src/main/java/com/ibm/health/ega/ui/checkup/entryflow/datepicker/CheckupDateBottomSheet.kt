package com.ibm.health.ega.ui.checkup.entryflow.datepicker

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class CheckupDateBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs on every onActivityCreated with no saved-state check, so each call puts a fresh
        // date picker in the content pane.
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, CheckupDatePickerFragment.createInstance(), "DATE_FRAGMENT")
            .commit()
    }
}

/*
 * Shows the date step as a bottom sheet: the first time it is created, it puts a modal
 * ImmunizationDateFragment into the sheet's content container, tagged DATE_FRAGMENT.
 */
package com.ibm.health.ega.ui.immunization.entryflow.datepicker

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class ImmunizationDateBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On recreation the child fragment manager restores the fragment itself, so adding it
        // again would stack a second one.
        if (savedInstanceState != null) return
        childFragmentManager
            .beginTransaction()
            .sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, ImmunizationDateFragment.createInstance(true), "DATE_FRAGMENT")
            .commit()
    }
}

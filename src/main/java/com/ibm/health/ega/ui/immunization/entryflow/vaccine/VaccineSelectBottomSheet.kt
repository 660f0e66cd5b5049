package com.ibm.health.ega.ui.immunization.entryflow.vaccine

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * Bottom sheet that shows a [VaccineSelectFragment] listing combined vaccines.
 */
class VaccineSelectBottomSheet : BaseBottomSheetFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) return
        // The filter limits the list to combined vaccines.
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                VaccineSelectFragment.createInstance(VaccineSelectPresenter.VaccineCodeFilter.COMBINED),
                "VACCINE_SELECT__FRAGMENT"
            )
            .commit()
    }
}

/*
 * Hosts the data request screen in a rounded bottom sheet, supplied by EgaModule, and adds it with
 * the sheet pane animation.
 */
package com.ibm.health.ega.ui.datarequest.datasourceselection

import android.os.Bundle
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * Bottom sheet that hosts the data request fragment.
 */
internal class DataRequestBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After recreation the child fragment manager restores the fragment itself, so adding it
        // again would duplicate it.
        if (savedInstanceState != null) return
        val fragment = EgaModule.getInstance().provideDataRequestFragment()
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, fragment, fragment.javaClass.name)
            .commit()
    }
}

/*
 * Hosts the local config form in a bottom sheet: once the activity exists, it puts a new
 * LocalConfigFragment into the sheet's content container with the sheet pane animation.
 */
package com.ibm.health.ega.ui.authentication.login.config

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class LocalConfigBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, LocalConfigFragment.newInstance(), "BottomSheet")
            .commit()
    }

}

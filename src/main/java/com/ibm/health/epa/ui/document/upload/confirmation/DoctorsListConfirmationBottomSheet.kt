/*
 * Hosts the doctors-list confirmation inside a bottom sheet. Once its view exists, it sets the
 * action button label and places a confirmation fragment into the sheet's content area.
 */
package com.ibm.health.epa.ui.document.upload.confirmation

import android.os.Bundle
import android.view.View
import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.common.navigation.android.withArgs
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class DoctorsListConfirmationBottomSheet : HuiBottomSheetFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureActionButtonText(R.string.epa_settings_change_pin_success_button)
        childFragmentManager.beginTransaction()
            .replace(
                R.id.ega_hui_bottom_sheet_content,
                DoctorsListConfirmationFragment().withArgs(getArgs()),
                NEW_AUTHOR_CONFIRMATION_FRAGMENT
            )
            .commit()
    }

    companion object {
        private const val NEW_AUTHOR_CONFIRMATION_FRAGMENT =
            "NEW_AUTHOR_CONFIRMATION_FRAGMENT"
    }
}

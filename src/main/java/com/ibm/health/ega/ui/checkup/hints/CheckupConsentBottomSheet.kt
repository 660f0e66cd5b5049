/*
 * Fills the bottom sheet's rounded content pane with a new CheckupConsentFragment once the host
 * activity exists.
 */
package com.ibm.health.ega.ui.checkup.hints

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * Bottom sheet that hosts the [CheckupConsentFragment].
 */
internal class CheckupConsentBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // replace swaps out any fragment already in the pane, so a repeated call never stacks
        // copies under the tag.
        childFragmentManager.beginTransaction().sheetPaneAnimation()
                .replace(R.id.ega_roundedsheet_content, CheckupConsentFragment(), "CONSENT_FRAGMENT")
                .commit()
    }
}

/*
 * Hosts CheckupConsentPrerequisitesFragment in the rounded content pane. It uses the same tag as
 * the consent sheet, and its navigateToConsent can bring CheckupConsentFragment onto the hosting
 * sheet.
 */
package com.ibm.health.ega.ui.checkup.hints

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

/**
 * Bottom sheet that hosts the [CheckupConsentPrerequisitesFragment].
 */
internal class CheckupConsentPrerequisitesBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                CheckupConsentPrerequisitesFragment(),
                "CONSENT_FRAGMENT"
            )
            .commit()
    }
}

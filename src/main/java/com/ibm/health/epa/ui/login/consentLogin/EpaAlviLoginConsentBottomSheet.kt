/*
 * Shows the ALVI login consent screen inside a bottom sheet: once the activity exists, it hides
 * the sheet's bottom view and puts an EpaAlviLoginConsentFragment into the sheet's content area.
 */
package com.ibm.health.epa.ui.login.consentLogin

import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class EpaAlviLoginConsentBottomSheet : HuiBottomSheetFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setBottomViewVisibility(false)

        // replace removes any fragment already in that container, such as one restored from saved
        // state, so only one consent fragment is shown.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.ega_hui_bottom_sheet_content,
                EpaAlviLoginConsentFragment(),
                "EPA_LOGIN_CONSENT_BOTTOM_SHEET"
            )
            .commit()
    }
}

/*
 * Hosts the core-data consent screen in a bottom sheet: once the activity exists, the consent
 * fragment is placed into the sheet's rounded content area.
 */
package com.ibm.health.ega.ui.authentication.registration.coredata

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class RegistrationCoreDataBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Replace swaps out any fragment already in the container, so a rerun does not stack a
        // second one.
        childFragmentManager.beginTransaction()
            .sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, RegistrationCoreDataConsentFragment.newInstance(), "BottomSheet")
            .commit()
    }
}

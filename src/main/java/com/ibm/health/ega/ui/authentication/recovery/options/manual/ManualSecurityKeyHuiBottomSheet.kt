/*
 * Configures a bottom sheet with the key-entry title and confirmation button text. It then places
 * ManualSecurityKeyFragment in the sheet's content area as a child fragment, which lets that
 * fragment reach this sheet through parentFragment.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.manual

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class ManualSecurityKeyHuiBottomSheet : HuiBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(getString(R.string.ega_registration_key_entry_title))
        configureActionButtonText(R.string.ega_common_service_agreement_confirmation_label)
        setState(1)

        childFragmentManager.beginTransaction()
            .replace(
                R.id.ega_hui_bottom_sheet_content,
                ManualSecurityKeyFragment(),
                "SECURITY_KEY_OPTIONS"
            )
            .commit()
    }
}

/*
 * Bottom sheet wrapper for the security key options that sets the key entry title, hides its
 * bottom view and puts a new SecurityKeyOptionsFragment in its content area.
 */
package com.ibm.health.ega.ui.authentication.recovery.options

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

/**
 * Outer wrapper, recovery bottom sheet
 */
class HuiRecoveryBottomSheet : HuiBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        configureTopView(getString(R.string.ega_registration_key_entry_title))

        setBottomViewVisibility(visible = false)

        // replace, not add, so repeated runs of onActivityCreated leave a single options fragment
        // in the container.
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.ega_hui_bottom_sheet_content,
                SecurityKeyOptionsFragment(),
                "SECURITY_KEY_OPTIONS"
            )
            .commit()
    }
}

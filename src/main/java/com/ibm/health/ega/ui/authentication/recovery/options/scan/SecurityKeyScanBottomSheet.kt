/*
 * Bottom sheet that holds the QR security key scanner: once its activity exists, it sets the sheet
 * state and places a SecurityKeyScanFragment in its content container.
 */
package com.ibm.health.ega.ui.authentication.recovery.options.scan

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

internal class SecurityKeyScanBottomSheet : HuiBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setState(2)
        // Because this uses replace, running it again on the same container swaps in a new scan
        // fragment rather than adding a second one.
        childFragmentManager.beginTransaction().replace(
            R.id.ega_hui_bottom_sheet_content,
            SecurityKeyScanFragment(),
            "SECURITY_KEY_OPTIONS"
        )
            .commit()
    }

}

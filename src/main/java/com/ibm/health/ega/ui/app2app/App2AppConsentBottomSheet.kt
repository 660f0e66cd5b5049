/*
 * Bottom sheet that, once its activity is created, fills its content area with an
 * App2AppConsentFragment using the sheet pane animation.
 */
package com.ibm.health.ega.ui.app2app

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class App2AppConsentBottomSheet : BaseBottomSheetFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // replace swaps out any fragment already in the content container, so the sheet shows a
        // single consent fragment under this tag.
        childFragmentManager.beginTransaction()
                .sheetPaneAnimation()
                .replace(R.id.ega_roundedsheet_content, App2AppConsentFragment(), "APP2APP_CONSENT_FRAGMENT")
                .commit()
    }
}

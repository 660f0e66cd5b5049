/*
 * Bottom sheet that, once its activity is created, places a new ImmunizationConsentFragment in its
 * rounded content pane under the tag CONSENT_FRAGMENT, using the pane animation.
 */
package com.ibm.health.ega.ui.immunization.hints

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class ImmunizationConsentBottomSheet : BaseBottomSheetFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, ImmunizationConsentFragment(), "CONSENT_FRAGMENT")
            .commit()
    }
}

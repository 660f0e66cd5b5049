/*
 * Bottom sheet that opens the immunization consent flow at the prerequisites step. When its
 * activity is created, it puts a new ImmunizationConsentPrerequisitesFragment into the content
 * pane, tagged CONSENT_FRAGMENT like the consent sheet.
 */
package com.ibm.health.ega.ui.immunization.hints

import android.os.Bundle
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

internal class ImmunizationConsentPrerequisitesBottomSheet : BaseBottomSheetFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        childFragmentManager.beginTransaction().sheetPaneAnimation()
            .replace(R.id.ega_roundedsheet_content, ImmunizationConsentPrerequisitesFragment(), "CONSENT_FRAGMENT")
            .commit()
    }
}

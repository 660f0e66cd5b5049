/*
 * Shows the medication plan consent screen inside a bottom sheet. The factory stores the
 * old-consent flag in the arguments. Once the activity exists, the sheet puts a consent fragment,
 * built with that same flag, into its content container under TAG.
 */
package com.ibm.health.ega.ui.medication.hints

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.ibm.health.ega.ui.R
import com.ibm.health.ui.bottomsheet.BaseBottomSheetFragment

class MedicationPlanConsentBottomSheet : BaseBottomSheetFragment() {

    /**
     * Read from the arguments on each access. It is false when the arguments or the key are
     * missing.
     */
    private val dismissWithBackConfirmation: Boolean
        get() = arguments?.getBoolean(EXTRA_OLD_CONSENT_FLAG) ?: false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        childFragmentManager
            .beginTransaction()
            .sheetPaneAnimation()
            .replace(
                R.id.ega_roundedsheet_content,
                MedicationPlanConsentFragment.newInstance(dismissWithBackConfirmation),
                TAG
            )
            .commit()
    }

    companion object {
        fun newInstance(oldConsent: Boolean = false) = MedicationPlanConsentBottomSheet().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_OLD_CONSENT_FLAG, oldConsent)
            }
        }

        /**
         * Looks up TAG, the tag the sheet uses for the consent fragment it adds to its child
         * manager.
         */
        fun FragmentManager.isMedicationPlanConsentShown() = findFragmentByTag(TAG) != null

        const val TAG = "CONSENT_FRAGMENT"
    }
}

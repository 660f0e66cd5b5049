package com.ibm.health.epa.ui.document.consent

import android.os.Bundle

import com.ibm.health.common.navigation.android.getArgs
import com.ibm.health.common.navigation.android.withArgs
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

/**
 * The [HuiBottomSheetFragment] showing the [DocumentConsentFragment].
 */
internal class DocumentConsentBottomSheet : HuiBottomSheetFragment() {

    companion object {

        /**
         * Tag used to explicitly identify this [DocumentConsentBottomSheet] in the fragment manager.
         */
        const val TAG = "CONSENT_FRAGMENT"
    }

    /**
     * Defaults to a no-op so the inner fragment can always invoke it without a null check.
     */
    private var consentCallback: () -> Unit = EmptyConsentCallback

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Hide the bottom view of the sheet, the inner fragment shows its own.
        setBottomViewVisibility(false)

        // We check if we already have some fragments, as this method is also called after
        // screen rotation. But the DocumentConsentFragment does only need to be added once,
        // as we're able to simply re-bind it to the presenter on screen rotation.
        if (childFragmentManager.fragments.isEmpty()) {
            // The callback reaches the inner fragment only here, so setOnSuccess must be called
            // before this runs; later calls do not update an existing inner fragment.
            val contentFragment = DocumentConsentFragment().withArgs(getArgs()).apply {
                setCallback(consentCallback)
            }
            // Tagged so the inner fragment can be found again in the child fragment manager.
            childFragmentManager.beginTransaction()
                    .replace(R.id.ega_hui_bottom_sheet_content, contentFragment, TAG)
                    .commit()
        }
    }

    /**
     * Takes effect only if called before onActivityCreated creates the inner fragment.
     */
    fun setOnSuccess(consentCallback: () -> Unit) {
        this.consentCallback = consentCallback
    }

    private object EmptyConsentCallback : () -> Unit {

        override operator fun invoke() {
            // Do nothing.
        }
    }
}

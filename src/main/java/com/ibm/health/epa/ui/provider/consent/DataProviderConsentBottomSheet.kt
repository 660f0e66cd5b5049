package com.ibm.health.epa.ui.provider.consent

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

/**
 * Create only through newInstance: onActivityCreated reads both lateinit properties, so they must
 * be set first. A sheet the system recreates has neither and closes itself, as the destroyed one
 * aborted its consent.
 */
internal class DataProviderConsentBottomSheet : HuiBottomSheetFragment() {

    lateinit var consentCallback: ConsentCallback

    lateinit var consentType: ConsentTypeContent

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!::consentCallback.isInitialized) {
            // Popped through the fragment manager, which runs it once this dispatch is over.
            parentFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            return
        }
        configureTopView(getString(R.string.epa_data_exchange_consent_title))
        showCloseIcon(false)
        setBottomViewVisibility(false)
        val consentFragment = DataProviderConsentFragment()
        consentFragment.type = consentType
        consentFragment.callback = consentCallback
        // Puts the consent fragment into the sheet's content container and adds it to the child
        // back stack under TAG.
        this.childFragmentManager
            .beginTransaction()
            .add(R.id.ega_hui_bottom_sheet_content, consentFragment, TAG)
            .addToBackStack(TAG)
            .commit()
    }

    companion object {
        const val TAG = "CONSENT_BOTTOM_SHEET_DX"

        fun newInstance(
            consentCallback: ConsentCallback,
            consentType: ConsentTypeContent
        ): DataProviderConsentBottomSheet {
            val sheet = DataProviderConsentBottomSheet()
            sheet.consentType = consentType
            sheet.consentCallback = consentCallback
            return sheet
        }
    }
}

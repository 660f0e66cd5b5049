package com.ibm.health.engine.consents.commonConsent

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.ibm.health.common.annotations.Abort
import com.ibm.health.common.annotations.Abortable
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.engine.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

/**
 * Bottom sheet that manages the display of the [CommonConsentFragment].
 * The bottom sheet may be closeable through button or blackout press if [isCloseable] is set to true.
 */
class CommonConsentBottomSheet : HuiBottomSheetFragment() {
    /**
     * These three are set only by newInstance and are not kept in arguments, so the sheet must be
     * created through newInstance before onActivityCreated reads them. A sheet the system recreates
     * has none of them and closes itself.
     */
    private lateinit var consentType: ConsentTypeContent
    private lateinit var consentCallback: (Boolean) -> Unit
    private var isCloseable = true

    companion object {

        /**
         * Creates a new [CommonConsentBottomSheet].
         * @param consentType The [ConsentTypeContent] the consent is shown for.
         * @param consentCallback Callback that informs whether the consent was answered or declined.
         */
        fun newInstance(
            consentType: ConsentTypeContent,
            isCloseable: Boolean = true,
            consentCallback: (Boolean) -> Unit
        ): CommonConsentBottomSheet =
            CommonConsentBottomSheet()
                .also {
                    it.consentType = consentType
                    it.consentCallback = consentCallback
                    it.isCloseable = isCloseable
                }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!::consentCallback.isInitialized) {
            // Popped through the fragment manager, which runs it once this dispatch is over.
            parentFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            return
        }
        setBottomViewVisibility(false)
        childFragmentManager
            .beginTransaction()
            .replace(
                R.id.ega_hui_bottom_sheet_content,
                CommonConsentFragment().apply {
                    // The child fragment gets the callback directly, so the callback lives only as
                    // long as this fragment instance.
                    this.consentCallback = this@CommonConsentBottomSheet.consentCallback
                    // The key must equal CommonConsentFragment.CONSENT_TYPE_URI. The enum travels
                    // as its string value and getConsentType maps it back.
                    arguments = bundleOf("consentType" to consentType.value)
                },
                "DATA_CONSENT_BOTTOM_SHEET"
            )
            .commit()
    }

    /**
     * Returning Abort swallows the back press while the sheet is not closeable.
     */
    override fun onBackPressed(): Abortable =
        if (!isCloseable) Abort else super.onBackPressed()

    /**
     * Outside taps fall through to the default handling only when closeable. Otherwise they are
     * ignored.
     */
    override fun onClickOutside() {
        if (isCloseable) {
            super.onClickOutside()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showCloseIcon(isCloseable)
        setState(if (!isCloseable) 1 else 0)
    }
}

/*
 * Builds the sheet in onActivityCreated: it sets up the title, the button and the state, then puts
 * a ConfirmEmailFragment, which gets the same arguments, into the content container.
 */
package com.ibm.health.epa.ui.settings.notification.email.confirm

import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

/**
 * Tells the user that a confirmation mail went to the new address in NEW_EMAIL.
 */
class ConfirmEmailBottomSheet : HuiBottomSheetFragment() {
    companion object {
        const val NEW_EMAIL = "NEW_EMAIL"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(getString(R.string.epa_settings_confirm_email_title))
        configureActionButtonText(R.string.epa_ok)
        setState(1)
        val fragment = ConfirmEmailFragment().apply {
            // The child fragment reads NEW_EMAIL itself, so it needs the sheet's arguments as they
            // are.
            arguments = this@ConfirmEmailBottomSheet.arguments
        }
        // replace, rather than add, leaves a single content fragment under this tag even when
        // onActivityCreated runs again.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.ega_hui_bottom_sheet_content,
                fragment,
                "CONFIRM_EMAIL_FRAGMENT"
            ).commit()
    }
}

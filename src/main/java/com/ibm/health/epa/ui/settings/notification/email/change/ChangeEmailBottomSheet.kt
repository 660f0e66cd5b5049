/*
 * Shows the email-change form in a bottom sheet. It sets the sheet's title and action-button text,
 * then copies the current email from its own arguments into a new ChangeEmailFragment and puts
 * that fragment into the sheet's content container.
 */
package com.ibm.health.epa.ui.settings.notification.email.change

import android.os.Bundle
import com.ibm.health.epa.ui.R
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetFragment

class ChangeEmailBottomSheet : HuiBottomSheetFragment() {
    companion object {
        /**
         * Argument key for the current email; this sheet and ChangeEmailFragment both read it, so
         * the sheet must be created with it set.
         */
        const val CURRENT_EMAIL = "CURRENT_EMAIL"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureTopView(getString(R.string.epa_settings_email_info_screen_button_title))
        configureActionButtonText(R.string.epa_change_email_button)
        setState(1)
        val fragment = ChangeEmailFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable(
                CURRENT_EMAIL, this@ChangeEmailBottomSheet.arguments?.getSerializable(CURRENT_EMAIL) as String
            )
            arguments = bundle
        }
        childFragmentManager.beginTransaction()
            .replace(
                R.id.ega_hui_bottom_sheet_content,
                fragment,
                "CHANGE_EMAIL_FRAGMENT"
            ).commit()
    }
}

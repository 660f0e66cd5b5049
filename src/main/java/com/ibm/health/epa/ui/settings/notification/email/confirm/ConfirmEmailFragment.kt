/*
 * Fills the sheet's text from the NEW_EMAIL argument and closes the sheet without asking, whether
 * the user dismisses it or presses the button.
 */
package com.ibm.health.epa.ui.settings.notification.email.confirm

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ibm.health.epa.ui.R
import com.ibm.health.epa.ui.settings.notification.email.confirm.ConfirmEmailBottomSheet.Companion.NEW_EMAIL
import com.ibm.health.ui.HuiConfirm
import com.ibm.health.ui.bottomsheet.simple.HuiBottomSheetDelegate

/**
 * Content of [ConfirmEmailBottomSheet]: one confirm block naming the new address.
 */
class ConfirmEmailFragment : Fragment(R.layout.epa_settings_confirm_email), HuiBottomSheetDelegate {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // NEW_EMAIL must be set to a String, because the cast fails on a missing or different
        // value. The address is put into the confirm text resource.
        view.findViewById<HuiConfirm>(R.id.epa_settings_confirm_email_text)
            .setText(getString(R.string.epa_settings_confirm_email_text, arguments?.getSerializable(NEW_EMAIL) as String))
    }

    /**
     * Cancelling closes the sheet at once, with no confirmation alert first.
     */
    override fun shouldShowConfirmationAlertBeforeCancelling(): Boolean = false

    // Closing the sheet is all the button does.
    override fun onActionButtonClicked(): Boolean = true
}

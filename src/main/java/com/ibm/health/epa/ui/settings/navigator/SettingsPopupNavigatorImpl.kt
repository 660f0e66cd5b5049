/*
 * Pushes the email bottom sheets onto the shared navigator, handing each one its address through
 * the fragment arguments, and forwards back presses to the navigator.
 */
package com.ibm.health.epa.ui.settings.navigator

import android.os.Bundle
import com.ibm.health.common.annotations.Continue
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.epa.ui.settings.notification.email.change.ChangeEmailBottomSheet
import com.ibm.health.epa.ui.settings.notification.email.confirm.ConfirmEmailBottomSheet

open class SettingsPopupNavigatorImpl(private val navigator: Navigator) : SettingsPopupNavigator {

    override fun showChangeEmailPopup(email: String) {
        navigator.push(ChangeEmailBottomSheet().apply {
            arguments = Bundle().apply {
                // The receiving sheet must read this same key; the String is stored as a
                // Serializable.
                putSerializable("CURRENT_EMAIL", email)
            }
        })
    }

    override fun showConfirmEmailPopup(email: String) {
        navigator.push(ConfirmEmailBottomSheet().apply {
            arguments = Bundle().apply {
                putSerializable("NEW_EMAIL", email)
            }
        })
    }

    override fun handleNavigationBack(): Boolean {
        // True means the navigator reported anything other than Continue for the back press.
        return navigator.onBackPressed() != Continue
    }

    override fun showChangePinPopup() {
    }
}

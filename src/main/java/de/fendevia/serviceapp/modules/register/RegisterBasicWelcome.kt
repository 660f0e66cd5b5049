/*
 * Shows a welcome screen with the back navigation, title bar and tab bar hidden, and it returns
 * true from onBackPressed. Its next button clears the showWelcomeScreen preference and then opens
 * basic onboarding through the navigator.
 */
package de.fendevia.serviceapp.modules.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton

class RegisterBasicWelcome : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.register_basic_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<HEKButton>(R.id.nextButton).setOnClickListener {
            // Cleared before navigating, because the cancel handlers of the requirements and data
            // privacy steps test this flag and stop routing back to this screen once it is false.
            Preferences.showWelcomeScreen = false
            navigator?.openOnboardingBasic()
        }
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    override val isBackNavigationVisible: Boolean get() {
        return false
    }

    override val isTitleBarVisible: Boolean get() {
        return false
    }

    override val isTabBarVisible: Boolean get() {
        return false
    }
}

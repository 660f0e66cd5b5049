/*
 * Shows the registration welcome screen with the back, tab and title bars hidden. Its only action
 * is the next button, which clears the welcome-screen flag in Preferences and then opens the smart
 * health teaser step.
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

class RegisterFragment6Welcome : BaseFragment() {

    override val isBackNavigationVisible get() = false

    override val isTabBarVisible get() = false

    override val isTitleBarVisible get() = false

    /**
     * Returns true for every back press, in line with the hidden back navigation.
     */
    override fun onBackPressed() = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.register_fragment_6_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<HEKButton>(R.id.nextButton).setOnClickListener {
            // The flag is cleared before navigating, so it is already false once the teaser is
            // shown.
            Preferences.showWelcomeScreen = false
            showFragment(RegisterFragment7SmartHealthTeaser(), true)
        }
    }
}

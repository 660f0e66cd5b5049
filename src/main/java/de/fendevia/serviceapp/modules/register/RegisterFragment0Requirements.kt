/*
 * Shows the requirements step of registration; next opens the data privacy step through
 * MainActivity's navigator. Cancel first calls the activity's back handling and then picks a
 * target: the welcome screen while showWelcomeScreen is true, the start screen when
 * userDataSetByUser is true, and basic onboarding otherwise. This fragment's own back handling
 * deletes the stored primary insurant data unless userDataSetByUser is true, and then returns the
 * base class result.
 */
package de.fendevia.serviceapp.modules.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.BaseFragment
import de.fendevia.serviceapp.generic.views.HEKButton

class RegisterFragment0Requirements : BaseFragment() {
    override val isTabBarVisible: Boolean get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.register_fragment_0_requirements, container, false)

    override fun onBackPressed(): Boolean {
        if (!Preferences.userDataSetByUser) {
            // Discard the primary insurant data unless the user has set it
            DatabaseRealm.deletePrimaryInsurantData()
        }
        return super.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Casts activity to MainActivity with no check, whereas the cancel handler uses the
        // nullable navigator.
        requireView().findViewById<HEKButton>(R.id.buttonNext).setOnClickListener {
            (activity as MainActivity).navigator.showFragment(RegisterFragment1DataPrivacy())
        }
        requireView().findViewById<HEKButton>(R.id.buttonCancel).setOnClickListener {
            activity?.onBackPressed()
            // Same three-way choice as the cancel button on the data privacy step, checked in the
            // same order.
            if (Preferences.showWelcomeScreen) {
                showFragment(RegisterBasicWelcome())
            } else {
                if (Preferences.userDataSetByUser) {
                    navigator?.navigateToStartScreen()
                } else {
                    navigator?.openOnboardingBasic()
                }
            }
        }
    }
}

/*
 * Shows the slide with two start buttons and routes the user once one is tapped. Both handlers
 * first set Preferences.showRegisterInfoOnStart to false, then pass control to the navigator of
 * the host activity, which must be a MainActivity for the casts to succeed. The smart path always
 * goes to the registration target. The basic path branches on the showWelcomeScreen and
 * userDataSetByUser preference flags.
 */
package de.fendevia.serviceapp.modules.infoslides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.views.HEKButton
import de.fendevia.serviceapp.modules.register.RegisterBasicWelcome
import de.fendevia.serviceapp.modules.settings.personalInformation.BasicOnboardingPersonalInformationFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator

class InfoSlide1 : Fragment() {

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.info_slide_1, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (this.view?.findViewById<View>(R.id.startSmart) as HEKButton).setOnClickListener { onStartSmart() }
    (this.view?.findViewById<View>(R.id.startBasic) as HEKButton).setOnClickListener { onStartBasic() }
  }


  /**
   * The basic welcome screen takes priority when it is enabled. Otherwise the start screen is
   * opened, and the personal information onboarding is shown after it only if the user has not yet
   * entered their data.
   */
  private fun onStartBasic() {
    Preferences.showRegisterInfoOnStart = false
    val navigator = (activity as MainActivity).navigator
    when {
      Preferences.showWelcomeScreen -> {
        navigator.showFragment(RegisterBasicWelcome(), false)
      }
      else -> {
        navigator.navigateToStartScreen()
        if (!Preferences.userDataSetByUser) {
          navigator.showFragment(BasicOnboardingPersonalInformationFragment(), false)
        }
      }
    }
  }


  /**
   * Unlike the basic path, no preference other than the register info flag is checked here.
   */
  private fun onStartSmart() {
    Preferences.showRegisterInfoOnStart = false
    (activity as MainActivity).navigator.navigateTo(Navigator.NavigationTarget.START_REGISTRATION)
  }
}

/*
 * Walks the Basic onboarding from the launcher through the pager into the personal-data form, then
 * checks where the entered data end up. The activity is built from user.launcher, and user.settle
 * runs after each step so that taps and fragment changes take effect before the next look. top()
 * reads whichever fragment fills the container at that moment. The asserts check the Realm primary
 * insurant and the preferences flags, then reopen the data screen to see that the first name comes
 * back.
 */
package de.fendevia.serviceapp.modules.settings.personalInformation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUserTest
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.generic.views.HEKTextInput
import de.fendevia.serviceapp.modules.register.RegisterBasicWelcome
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An unregistered ("Basic") user keeps name and insurance number on the device only. */
@RunWith(RobolectricTestRunner::class)
class BasicUserTest : RegisteredUserTest() {

    @Test
    fun personalDataEnteredInTheBasicOnboardingStaysOnTheDevice() {
        val main = Robolectric.buildActivity(MainActivity::class.java, user.launcher).setup().get()
        user.settle()
        // The startBasic button is tapped only after the pager has moved to its second page, index
        // 1.
        main.findViewById<ViewPager>(R.id.pager).currentItem = 1
        user.settle()
        user.tap(main, R.id.startBasic)
        assertTrue(top(main) is RegisterBasicWelcome)
        user.tap(main, R.id.nextButton)
        val form = top(main) as BasicOnboardingPersonalInformationFragment
        input(form, R.id.nameFirst).inputEditText.setText("Erika")
        input(form, R.id.nameFamily).inputEditText.setText("Muster")
        input(form, R.id.kvnr).inputEditText.setText(user.kvnr)
        user.tap(main, R.id.submitButton)

        assertEquals(user.kvnr, DatabaseRealm.primaryInsurant.insurantNumber)
        assertEquals("Muster", DatabaseRealm.primaryInsurant.lastName)
        // This onboarding must leave userDataSetByUser true and isRegistered false: the data are
        // stored, yet no registration has taken place.
        assertTrue(Preferences.userDataSetByUser)
        assertFalse(Preferences.isRegistered)

        main.navigator.navigateTo(NavigationTarget.OPEN_USER_DATA)
        user.settle()
        val data = top(main) as BasicPersonalInformationFragment
        // The name is read from BasicPersonalInformationFragment, a different screen from the form
        // it was typed into, so it must have come back from what was stored.
        assertEquals("Erika", data.requireView().findViewById<View>(R.id.nameFirst).let { (it as HEKTextInput).getText() })
    }

    private fun top(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun input(fragment: Fragment, id: Int) = fragment.requireView().findViewById<HEKTextInput>(id)
}

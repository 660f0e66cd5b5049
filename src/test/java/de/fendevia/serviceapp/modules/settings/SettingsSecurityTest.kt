/*
 * Covers two flows for a registered, logged-in user. The first changes the password through the
 * SDK's PasswordActivity and then logs in again with the new one. The second quits Smart, which
 * must remove the device at the standIns backend and clear the registration and login flags. top
 * reads the fragment shown in the main container.
 */
package de.fendevia.serviceapp.modules.settings

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUser
import de.fendevia.serviceapp.RegisteredUserTest
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.dynamicmenu.impl.DynamicPageFragment
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import iam.mobile.sdk.android.ui.password.PasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Change the app password and quit Smart (unregister this device), from the settings screens. */
@RunWith(RobolectricTestRunner::class)
class SettingsSecurityTest : RegisteredUserTest() {

    @Test
    fun theChangedPasswordIsTheOneTheNextLoginTakes() {
        val main = user.registerAndLogIn()
        main.get().navigator.navigateTo(NavigationTarget.OPEN_SECURITY)
        user.settle()
        val security = top(main.get()) as SettingsSecurityFragment
        user.tap(main.get(), R.id.changePassword)
        // The change screen opens as a separate activity started from the security screen, and the
        // test fills its fields directly.
        val change = user.startedActivity(PasswordActivity::class.java)
        val repeat = change.findViewById<EditText>(iam.mobile.sdk.android.R.id.password_new_repeat)
        // The form comes in two shapes. With the repeat field visible it takes the current, new
        // and repeated password; otherwise only two fields are filled, both with the new password.
        if (repeat.visibility == View.VISIBLE) {
            change.findViewById<EditText>(iam.mobile.sdk.android.R.id.password_current).setText(RegisteredUser.PASSCODE)
            change.findViewById<EditText>(iam.mobile.sdk.android.R.id.password_new).setText(NEW_PASSCODE)
            repeat.setText(NEW_PASSCODE)
        } else {
            change.findViewById<EditText>(iam.mobile.sdk.android.R.id.password_current).setText(NEW_PASSCODE)
            change.findViewById<EditText>(iam.mobile.sdk.android.R.id.password_new).setText(NEW_PASSCODE)
        }
        change.findViewById<Button>(iam.mobile.sdk.android.R.id.password_continue_button).performClick()
        // The test waits until the security fragment is no longer on top. The identity check
        // accepts any other fragment instance.
        user.waitFor { top(main.get()) !== security }
        // The first activity is torn down so that the next login starts a fresh one.
        main.pause().stop().destroy()

        // The next login is made with the new passcode, and a successful login shows that the
        // change took effect.
        user.passcode = NEW_PASSCODE
        val next = user.logIn()
        assertTrue(Preferences.isLoggedIn)
        next.pause().stop().destroy()
    }

    @Test
    fun quittingSmartUnregistersTheDeviceAtTheBackendAndHere() {
        val main = user.registerAndLogIn().get()
        // Exactly one device is registered before quitting, so the zero below shows that it was
        // removed.
        assertEquals(1, standIns.backend.devices(user.kvnr).size)
        main.navigator.navigateTo(NavigationTarget.OPEN_QUIT_SMART)
        user.settle()
        assertTrue(top(main) is UnregisterFragment)
        // the confirmation dialog is answered "yes" by settle
        user.tap(main, R.id.unregisterButton)
        user.waitFor { !Preferences.isRegistered }

        assertEquals(0, standIns.backend.devices(user.kvnr).size)
        user.waitFor { top(main) is DynamicPageFragment }
        assertFalse(Preferences.isLoggedIn)
    }

    private fun top(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private companion object {
        const val NEW_PASSCODE = "Neu-7351"
    }
}

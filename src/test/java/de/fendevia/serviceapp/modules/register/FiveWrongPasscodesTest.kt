package de.fendevia.serviceapp.modules.register

import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.RegisteredUserTest
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import iam.mobile.sdk.android.ui.password.PasswordActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Five wrong passcodes on the login screen remove the registration. A class of its own: the wipe leaves the
 * login SDK and the restarted app behind in the process, which the registrations of RegisterAndLoginTest must not meet.
 */
@RunWith(RobolectricTestRunner::class)
class FiveWrongPasscodesTest : RegisteredUserTest() {

    @Test
    fun fiveWrongPasscodesRemoveTheRegistration() {
        user.register()
        val main = Robolectric.buildActivity(MainActivity::class.java, user.launcher).setup()
        val password = user.startedActivity(PasswordActivity::class.java)
        user.passcode = "Falsch-0000"
        // the fifth makes the login SDK wipe the device; its notice is confirmed while waiting
        repeat(5) { user.enterPasscode(password) }
        user.waitFor { !Preferences.isRegistered }
        // the app starts anew, unregistered
        user.waitFor { main.get().isFinishing }
        user.startedActivity(MainActivity::class.java)
        assertFalse(Preferences.isLoggedIn)
    }
}

package de.fendevia.serviceapp

import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.dynamicmenu.impl.DynamicPageFragment
import de.fendevia.serviceapp.modules.redesignInfo.RedesignInfoFragment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A2 leaving the app logs out and coming back asks for the passcode again; A12 the backend forces an update, and
 * after an update the redesign info is shown once.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest : RegisteredUserTest() {

    @Test
    fun leavingTheAppLogsOutAndComingBackLogsInAgain() {
        val main = user.registerAndLogIn()
        main.pause().stop()
        user.settle()
        assertFalse(Preferences.isLoggedIn)

        main.restart().resume()
        user.enterPasscode(user.startedActivity(iam.mobile.sdk.android.ui.password.PasswordActivity::class.java))
        user.waitFor { Preferences.isLoggedIn }
    }

    @Test
    fun anUnsupportedReleaseOpensTheUpdateScreen() {
        standIns.backend.setReleaseSupported(false)
        val main = user.startUnregistered()
        user.startedActivity(ForceUpdateActivity::class.java)
        assertTrue(main.isFinishing)
    }

    @Test
    fun afterAnUpdateTheRedesignInfoIsShownOnce() {
        val info = shadowOf(user.app.packageManager).getInternalMutablePackageInfo(user.app.packageName)
        info.lastUpdateTime = info.firstInstallTime + 86_400_000L
        val main = user.startUnregistered()
        assertTrue(top(main) is RedesignInfoFragment)
        user.tap(main, R.id.continueButton)
        assertTrue(top(main) is DynamicPageFragment)
        assertFalse(Preferences.showRedesignInfo)
    }

    private fun top(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
}

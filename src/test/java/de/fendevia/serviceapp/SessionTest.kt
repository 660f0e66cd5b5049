package de.fendevia.serviceapp

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.os.Looper
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.dynamicmenu.impl.DynamicPageFragment
import de.fendevia.serviceapp.logging.DeviceLogManager
import de.fendevia.serviceapp.modules.redesignInfo.RedesignInfoFragment
import de.fendevia.serviceapp.network.service.secureStore.dto.DeviceLogCategory
import de.fendevia.serviceapp.testing.AppScreensTest
import iam.mobile.sdk.android.ui.password.PasswordActivity
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Leaving the app logs out and coming back asks for the passcode again; an idle session shows the countdown in
 * its last minute, "stay logged in" keeps it alive, and its end logs out; the backend forces an update, and
 * after an update the redesign info is shown once.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest : RegisteredUserTest() {

    @Test
    fun leavingTheAppLogsOutAndComingBackLogsInAgain() {
        val main = user.registerAndLogIn()
        // left without a network: the device log's upload waits, the stored entries stay
        DeviceLogManager.e(DeviceLogCategory.AUTH, "Anmeldung offline verlassen")
        val connectivity = shadowOf(user.app.getSystemService(ConnectivityManager::class.java))
        val network = user.app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        main.pause().stop()
        user.settle()
        assertFalse(Preferences.isLoggedIn)
        assertTrue(Preferences.getDeviceLog().any { it.msgText == "Anmeldung offline verlassen" })
        connectivity.setActiveNetworkInfo(network)

        main.restart().resume()
        user.enterPasscode(user.startedActivity(PasswordActivity::class.java))
        // the login's data loading has ended
        user.waitFor { Preferences.isLoggedIn && !Preferences.isInternalNavigation }
        user.settle(10)

        // four idle minutes: the countdown of the session's last minute; "stay logged in"
        idle(Duration.ofSeconds(241))
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(first.isShowing)
        assertEquals(main.get().getString(R.string.auto_logout_notification), shadowOf(first).message)
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppScreensTest.settle()
        // past the end of the first session: the kept session is still there and warns again
        idle(Duration.ofSeconds(241))
        assertTrue(Preferences.isLoggedIn)
        val second = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotSame(first, second)
        assertTrue(second.isShowing)
        // its end logs out and asks for the passcode
        idle(Duration.ofSeconds(60))
        assertFalse(Preferences.isLoggedIn)
        user.startedActivity(PasswordActivity::class.java)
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

    private fun idle(time: Duration) = shadowOf(Looper.getMainLooper()).idleFor(time)

    private fun top(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
}

/*
 * Starts the main screen for a registered user and waits for the privacy-statement change dialog
 * by pumping the main looper itself. The test declines that dialog, then checks the recorded
 * statement version and the asset page the statement's WebView loaded. It then navigates to the
 * imprint and checks that page the same way. top() supplies the fragment each check inspects.
 */
package de.fendevia.serviceapp.modules.more

import android.app.AlertDialog
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.Fragment
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUserTest
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The changed privacy statement is announced once at start and opens the statement; the imprint from the menu. */
@RunWith(RobolectricTestRunner::class)
class DataSecurityTest : RegisteredUserTest() {

    @Test
    fun theChangedStatementIsAnnouncedAndOpensThePrivacyStatement() {
        // Set before the activity is built, so the start sequence already reads false.
        Preferences.showRegisterInfoOnStart = false
        val main = Robolectric.buildActivity(MainActivity::class.java, user.launcher).setup().get()
        val title = main.getString(R.string.data_security_change_dialog_title)
        var announcement: AlertDialog? = null
        val rootWarning = main.getString(R.string.root_warning_title)
        // waited for without settle, which would answer it "OK"; the host's su binary makes RootBeer warn first
        val end = System.currentTimeMillis() + 30_000
        // Each pass sleeps 50 ms, idles the main looper once and scans the showing AlertDialogs. A
        // root warning is accepted with its positive button; the change dialog ends the loop.
        // After 30 s the loop gives up with announcement still null, and the !! below then throws.
        while (announcement == null && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
            val shown = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }
            shown.firstOrNull { shadowOf(it).title == rootWarning }?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            announcement = shown.firstOrNull { shadowOf(it).title == title }
        }
        // Declining still counts as displayed: the assertions below expect version 3 stored and
        // the statement fragment on top.
        announcement!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        user.settle()

        assertEquals(3, Preferences.versionOfLastDisplayedDataSecurityStatementChange)
        val statement = top(main) as DataSecurityFragment
        // The shadow records the last URL passed to the WebView, here a bundled asset page.
        assertEquals("file:///android_asset/datasecurity.html", shadowOf(statement.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // Only the target is passed here, unlike the four-argument calls in other tests.
        main.navigator.navigateTo(NavigationTarget.OPEN_IMPRINT)
        user.settle()
        val imprint = top(main) as ImprintFragment
        assertEquals("file:///android_asset/imprint.html", shadowOf(imprint.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    /**
     * The fragment currently in fragmentContainer, or null; the casts at the call sites throw
     * ClassCastException when another screen is on top.
     */
    private fun top(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
}

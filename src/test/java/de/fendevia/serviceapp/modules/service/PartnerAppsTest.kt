/*
 * Activates partner apps from the service screens for a registered, logged-in insurant. Each test
 * navigates to a partner screen, taps its load button and inspects the VIEW intent the activity
 * then starts. waitForStarted polls the shadow activity's started-intent queue until such an
 * intent appears.
 */
package de.fendevia.serviceapp.modules.service

import android.content.Intent
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUser
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** A registered insurant activates the partner apps Aumio and BabyCare with the code the insurer issues. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class PartnerAppsTest : AppScreensTest() {

    @Before
    fun logIn() {
        // Runs before every test, so each starts from a freshly registered and logged-in user.
        activity = RegisteredUser(standIns).registerAndLogIn().get()
        settle()
    }

    @Test
    fun aumioOpensWithTheEncryptedCode() {
        activity.navigator.navigateTo(NavigationTarget.OPEN_AUMIO, null, null, null)
        settle()
        tapButton(R.id.loadAumioButton)

        val opened = waitForStarted()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The link is checked in parts: scheme, host and path against the fixed address, then the
        // query parameters one by one.
        val link = opened.data!!
        assertEquals("https://aumio.de/download/insurance/", "${link.scheme}://${link.host}${link.path}")
        assertEquals("hek", link.getQueryParameter("partner"))
        // URL-safe Base64 of the RSA-encrypted launch message (2048-bit key)
        assertTrue(link.getQueryParameter("message")!!.matches(Regex("[A-Za-z0-9_-]{340,345}")))
    }

    @Test
    fun babyCareOpensWithTheIssuedCode() {
        activity.navigator.navigateTo(NavigationTarget.OPEN_BABY_CARE, null, null, null)
        settle()
        tapButton(R.id.loadBabyCareButton)

        val opened = waitForStarted()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The code must be "BA" followed by exactly eight uppercase hex digits, for example
        // BA00FF12. The data string doubles as the failure message.
        assertTrue(opened.dataString!!, opened.dataString!!.matches(Regex("https://applink\\.babycare\\.app\\.fbe\\.gmbh/code/add\\?code=BA[0-9A-F]{8}")))
    }

    /**
     * nextStartedActivity removes each intent it returns, so intents of other actions seen while
     * polling are dropped. The last intent read is returned once it is a VIEW.
     */
    private fun waitForStarted(): Intent {
        var intent: Intent? = null
        waitFor { intent = shadowOf(activity).nextStartedActivity; intent?.action == Intent.ACTION_VIEW }
        return intent!!
    }
}

package de.fendevia.serviceapp.modules.contact

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.webkit.WebView
import de.eltavan.empathy.sdk.EmpathyCallState
import de.eltavan.empathy.sdk.EmpathySDK
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.modules.contact.liveChat.ContactLiveChatTextWebFragment
import de.fendevia.serviceapp.modules.contact.liveChat.ContactLiveChatVideoActivity
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The contact screen of the server-driven menus (SCREEN_CONTACT) and what each of its rows starts:
 * live text chat (E5), video consultation up to the video chat SDK's licence check (E6), the hotline
 * (E7) and an e-mail to the insurer (E8).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ContactScreenTest : AppScreensTest() {

    @Before
    fun setUp() {
        start()
        activity.navigator.navigateTo(NavigationTarget.OPEN_SCREEN, "SCREEN_CONTACT", null, null)
        settle()
    }

    @Test
    fun liveChatOpensTheInsurersChatPage() {
        tap("Live-Chat")

        val screen = screen
        assertEquals(ContactLiveChatTextWebFragment::class.java, screen?.javaClass)
        val webView = screen!!.requireView().findViewById<WebView>(R.id.webView)
        assertEquals(app.getString(R.string.contact_live_chat_text_web_url), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun videoConsultationStopsAtTheVideoChatLicenceCheck() {
        tap("Video-Beratung")
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ContactLiveChatVideoActivity::class.java.name, started.component?.className)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val video = Robolectric.buildActivity(ContactLiveChatVideoActivity::class.java, started).setup().get()
        // the endpoint comes from the insurer backend; the first poll of the group status is due after 2 s
        val outdated = app.getString(R.string.contact_live_chat_generic_outdated_error)
        waitFor { lastDialogMessage() == outdated }

        val sdk = video.fragmentManager.findFragmentByTag("EMPATHY_FRAGMENT") as EmpathySDK
        assertEquals(EmpathyCallState.Outdated, sdk.callState)
        // no agent page was loaded: the licence check let no request for the tenant through
        assertNull(shadowOf(sdk.view!!.findViewById<WebView>(de.eltavan.empathy.sdk.R.id.webView)).lastLoadedUrl)
        video.finish()
    }

    @Test
    fun callDialsTheHotlineOnlyWithASim() {
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT)
        tap("Anrufen")
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(app.getString(R.string.external_phone_no_activity), ShadowToast.getTextOfLatestToast())

        telephony.setSimState(TelephonyManager.SIM_STATE_READY)
        tap("Anrufen")
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:+4940000000"), dial.data)
    }

    @Test
    fun mailGoesToTheInsurersAddress() {
        tap("E-Mail schreiben")

        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf(app.getString(R.string.hek_primary_mail)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // not logged in: no insurance number in the subject
        assertEquals(app.getString(R.string.contact_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}

package de.fendevia.serviceapp.modules.contact

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import android.webkit.WebView
import de.eltavan.empathy.sdk.EmpathyCallState
import de.eltavan.empathy.sdk.EmpathyJavaScriptInterface
import de.eltavan.empathy.sdk.EmpathySDK
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.modules.contact.liveChat.ContactLiveChatTextWebFragment
import de.fendevia.serviceapp.modules.contact.liveChat.ContactLiveChatVideoActivity
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.testing.AppScreensTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import standin.backend.InsurerBackend.VIDEO_CHAT_GROUP
import standin.backend.InsurerBackend.VIDEO_TENANT
import standin.empathy.AgentPageScript

/**
 * The contact screen of the server-driven menus (SCREEN_CONTACT) and what each of its rows starts:
 * live text chat, video consultation (stopped by the video chat SDK's licence check; with an
 * agent behind it), the hotline and an e-mail to the insurer.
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
        // a video call asks for the microphone too, and goes on once the person allows it
        val asked = shadowOf(video).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO))
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        video.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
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
    fun videoConsultationWithAnAgentUpToTheHangUp() {
        standIns.video.addAgent(VIDEO_TENANT, VIDEO_CHAT_GROUP, "Frau Berger")
        standIns.video.setVideoGroup(VIDEO_TENANT, VIDEO_CHAT_GROUP)
        tap("Video-Beratung")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(ContactLiveChatVideoActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val video = controller.get()
        val sdk = video.fragmentManager.findFragmentByTag("EMPATHY_FRAGMENT") as EmpathySDK
        // started on the backend of the insurer's endpoint; the first poll of the group status is due 2 s later
        waitFor { sdk.callState == EmpathyCallState.Ready }
        // this test's own call: the licence answer for that backend and the insurer's tenant, kept as the SDK keeps it
        @Suppress("UNCHECKED_CAST")
        val licenceAnswers = EmpathySDK::class.java.getDeclaredField("licenceByBackendAndTenant")
            .apply { isAccessible = true }.get(sdk) as MutableMap<String, Boolean>
        synchronized(sdk) { licenceAnswers[sdk.config.backendUrl + "\n" + VIDEO_TENANT] = true }

        // the group status shows a ready agent: the activity places the call with the customer's name
        val webView = sdk.view!!.findViewById<WebView>(de.eltavan.empathy.sdk.R.id.webView)
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(EmpathyCallState.Connected, sdk.callState)
        val pageUrl = shadowOf(webView).lastLoadedUrl
        val page = AgentPageScript(pageUrl, shadowOf(webView).getJavascriptInterface("EmpathyJavaScriptInterface") as EmpathyJavaScriptInterface)
        assertTrue(page.page, page.page.contains("Agent Frau Berger"))
        val session = Uri.parse(pageUrl).lastPathSegment!!
        assertEquals(app.getString(R.string.generic_unknown), standIns.video.surveyOf(session)["CustomerName"])

        // the agent's configuration: agent connected, the connecting overlay goes, camera and microphone on
        page.relayMessages()
        settle()
        assertEquals(EmpathyCallState.AgentConnected, sdk.callState)
        assertEquals("Frau Berger", sdk.agentName)
        assertEquals(View.GONE, video.findViewById<View>(R.id.connectingOverlay).visibility)
        assertTrue(sdk.isCameraEnabled && sdk.isMicrophoneEnabled)
        // a tap on the video slides the toolbar in: the video area and the toolbar's four buttons have a size
        video.findViewById<View>(R.id.touchOverlay).performClick()
        settle()
        assertTrue(listOf(R.id.empathyFragmentContainer, R.id.enableCamera, R.id.enableMicrophone, R.id.toggleCamera, R.id.endCall)
            .map { video.findViewById<View>(it) }.all { it.width > 0 && it.height > 0 })

        // the agent's line reaches the activity, which logs it
        standIns.video.say(session, "Guten Tag, wie kann ich helfen?")
        page.relayMessages()
        settle()
        assertTrue(ShadowLog.getLogsForTag(ContactLiveChatVideoActivity::class.java.name)
            .any { it.msg == "onReceivedTextMessage name: Frau Berger, message: Guten Tag, wie kann ich helfen?" })

        // hang up: asked first, then the chat's end goes to the agent page and the activity closes on the contact screen
        video.findViewById<View>(R.id.endCall).performClick()
        settle()
        assertEquals(app.getString(R.string.contact_live_chat_generic_really_leave_call), lastDialogMessage())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        page.evaluate(shadowOf(webView).lastEvaluatedJavascript)
        assertEquals("ChatMessage.ChatEnd", standIns.video.receivedFromCustomer(session).last().getString("Id"))
        assertEquals(EmpathyCallState.Disconnected, sdk.callState)
        waitFor { video.isFinishing }
        controller.pause().stop().destroy()
        assertTrue(shows("Video-Beratung"))
    }

    @Test
    fun videoConsultationPlacesTheCallWhenTheDeviceTurnedWhileWaiting() {
        standIns.video.addAgent(VIDEO_TENANT, VIDEO_CHAT_GROUP, "Frau Berger")
        standIns.video.setVideoGroup(VIDEO_TENANT, VIDEO_CHAT_GROUP)
        tap("Video-Beratung")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val controller = Robolectric.buildActivity(ContactLiveChatVideoActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val sdk = controller.get().fragmentManager.findFragmentByTag("EMPATHY_FRAGMENT") as EmpathySDK
        waitFor { sdk.callState == EmpathyCallState.Ready }
        // the device turns before the first poll: the recreated activity keeps the SDK and goes on polling
        controller.recreate()
        assertSame(sdk, controller.get().fragmentManager.findFragmentByTag("EMPATHY_FRAGMENT"))
        @Suppress("UNCHECKED_CAST")
        val licenceAnswers = EmpathySDK::class.java.getDeclaredField("licenceByBackendAndTenant")
            .apply { isAccessible = true }.get(sdk) as MutableMap<String, Boolean>
        synchronized(sdk) { licenceAnswers[sdk.config.backendUrl + "\n" + VIDEO_TENANT] = true }

        val webView = sdk.view!!.findViewById<WebView>(de.eltavan.empathy.sdk.R.id.webView)
        waitFor { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(EmpathyCallState.Connected, sdk.callState)
        controller.pause().stop().destroy()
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

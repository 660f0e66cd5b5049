/*
 * Puts an EmpathySDK fragment into a plain activity and runs it against a local backend that is
 * started for each test with one agent under TENANT and GROUP. The handlers record every call
 * state and every group status answer in lists. Requests run off the main thread and report back
 * through the main looper, so awaitUntil alternates sleeping and idling the looper until a
 * condition holds. Tests cover licence refusal, polling errors, PIN connect, survey data, view
 * recreation, chunked photo upload and a call after hangup.
 */
package de.eltavan.empathy.sdk

import android.app.Activity
import android.os.Looper
import android.util.Base64
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.empathy.AgentPageScript
import standin.empathy.EmpathyBackend
import java.net.HttpURLConnection
import java.net.URL

/**
 * The SDK's rules and error paths that no screen test takes, against the backend stand-in (the
 * consultation itself runs in ContactScreenTest). The SDK's licence holds for no backend here (no
 * key is issued): it refuses the group status and the call; the others are driven from behind the
 * check.
 */
@RunWith(RobolectricTestRunner::class)
class EmpathySDKTest {

    /**
     * A fresh backend for each test, shut down in tearDown.
     */
    private val backend = EmpathyBackend()
    private lateinit var sdk: EmpathySDK
    private val callStates = mutableListOf<EmpathyCallState>()
    /**
     * Each entry is [group, online, busy, ready], as passed to the handler.
     */
    private val groupStatus = mutableListOf<List<Any>>()

    @Before
    fun setUp() {
        backend.start()
        backend.addAgent(TENANT, GROUP, "Frau Berger")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        sdk = EmpathySDK()
        sdk.setCallStateHandler { callStates.add(it) }
        sdk.setGetGroupStatusHandler { group, online, busy, ready -> groupStatus.add(listOf(group, online, busy, ready)) }
        // commitNow attaches the fragment synchronously, so sdk.view exists once setUp returns.
        activity.fragmentManager.beginTransaction().add(android.R.id.content, sdk, "EMPATHY").commitNow()
        // Picks backend 0 and starts the SDK. The backend URL is pointed at the local server after
        // that.
        sdk.useBackend(0)
        sdk.startEmpathy()
        sdk.config.setBackendUrl(backend.url())
    }

    @After
    fun tearDown() {
        backend.shutdown()
    }

    @Test
    fun licenceCheckRefusesTheTenantAndNothingIsRequested() {
        // getGroupStatus and makeCall are the entry points that meet the licence check. The other
        // tests use requestGroupStatus and the connect methods.
        sdk.getGroupStatus(TENANT, GROUP)
        sdk.makeCall(TENANT, GROUP)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(EmpathyCallState.Outdated, sdk.callState)
        // The SDK reports Ready first and then Outdated when the licence refuses.
        assertEquals(listOf(EmpathyCallState.Ready, EmpathyCallState.Outdated), callStates)
        // The sleep and the idle give any background answer time to arrive, so the empty list
        // shows that no status was delivered.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(groupStatus.isEmpty())
        // No URL was loaded, so the call never opened an agent page.
        assertNull(shadowOf(sdk.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun failedPollIsANetworkErrorAndTheNextGoodPollMakesTheSdkReadyAgain() {
        sdk.requestGroupStatus(TENANT, "unknownGroup")
        awaitUntil { groupStatus.isNotEmpty() }
        // An unknown group gives -1 for each count, and the state turns NetworkError.
        assertEquals(listOf("unknownGroup", -1, -1, -1), groupStatus.last())
        assertEquals(EmpathyCallState.NetworkError, sdk.callState)

        sdk.requestGroupStatus(TENANT, GROUP)
        awaitUntil { groupStatus.size == 2 }
        // The next successful poll brings the state back to Ready.
        assertEquals(EmpathyCallState.Ready, sdk.callState)
    }

    @Test
    fun pinConnectReachesTheAgentOfThePinAndAWrongPinIsRefused() {
        val results = mutableListOf<EmpathyPinResult>()
        sdk.setPinConnectResultHandler { results.add(it) }
        val pin = backend.issuePin(TENANT, GROUP, "Frau Berger")

        // The backend never issued this PIN: the result is Invalid and the state Disconnected.
        sdk.connectToAgentByPin("999999", TENANT)
        awaitUntil { results.isNotEmpty() }
        assertEquals(listOf(EmpathyPinResult.Invalid), results)
        assertEquals(EmpathyCallState.Disconnected, sdk.callState)

        // After the refused PIN, startEmpathy is called again before retrying with the issued PIN.
        sdk.startEmpathy()
        sdk.connectToAgentByPin(pin, TENANT)
        awaitUntil { results.size == 2 }
        assertEquals(EmpathyPinResult.Success, results.last())
        assertEquals(EmpathyCallState.Connected, sdk.callState)
        val pageUrl = shadowOf(sdk.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // Fetches the loaded page over HTTP; its body names the agent the PIN was issued for.
        assertTrue(get(pageUrl).contains("Agent Frau Berger"))
    }

    @Test
    fun surveyReachesTheAgentAlsoFromABackendUrlWithoutSlash() {
        // Without the trailing slash, the page URL must still be built correctly.
        sdk.config.setBackendUrl(backend.url().removeSuffix("/"))
        sdk.setPreSurveyData(mapOf("CustomerName" to "Erika Muster"))
        sdk.connectToNextAgent(TENANT, GROUP)
        val webView = sdk.view!!.findViewById<WebView>(R.id.webView)
        awaitUntil { shadowOf(webView).lastLoadedUrl != null }
        val pageUrl = shadowOf(webView).lastLoadedUrl
        get(pageUrl)
        // The last path segment of the page URL is the key under which the backend stores the
        // survey.
        assertEquals("Erika Muster", backend.surveyOf(URL(pageUrl).path.substringAfterLast('/'))?.get("CustomerName"))
    }

    @Test
    fun agentPageOfTheCallIsShownAgainWhenTheViewIsMadeAnew() {
        sdk.connectToNextAgent(TENANT, GROUP)
        awaitUntil { shadowOf(sdk.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl != null }
        val pageUrl = shadowOf(sdk.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl

        // the view goes and comes back, as for the retained SDK when the device turns during the call
        sdk.fragmentManager.beginTransaction().detach(sdk).commitNow()
        sdk.fragmentManager.beginTransaction().attach(sdk).commitNow()
        // The new WebView is loaded with the same agent page URL as before.
        assertEquals(pageUrl, shadowOf(sdk.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun uploadedPhotoGoesUpInChunksAndItsIdWithTheNextSurvey() {
        // 150,000 bytes is more than twice the 65,536 bytes of photoOfExactlyOneChunkUploads.
        val photo = ByteArray(150_000) { (it % 251).toByte() }
        val done = mutableListOf<Pair<String, String>>()
        sdk.requestGroupStatus(TENANT, GROUP)
        awaitUntil { groupStatus.isNotEmpty() }

        // NO_WRAP gives one Base64 line without line breaks. The callback gets the image id and a
        // result string, which is empty on success.
        sdk.uploadImage(Base64.encodeToString(photo, Base64.NO_WRAP), "passport") { id, result -> done.add(id to result) }
        awaitUntil { done.isNotEmpty() }
        assertEquals(listOf("passport" to ""), done)

        sdk.connectToNextAgent(TENANT, GROUP)
        awaitUntil { shadowOf(sdk.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl != null }
        val pageUrl = shadowOf(sdk.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        get(pageUrl)
        // The next survey carries the upload id under "VIP_" followed by the image id, and the
        // backend returns exactly the uploaded bytes.
        val uploadId = backend.surveyOf(URL(pageUrl).path.substringAfterLast('/'))["VIP_passport"]!!
        assertTrue(photo.contentEquals(backend.upload(uploadId)))
    }

    @Test
    fun photoOfExactlyOneChunkUploads() {
        val photo = ByteArray(65_536) { (it % 251).toByte() }
        val done = mutableListOf<Pair<String, String>>()
        sdk.uploadImage(Base64.encodeToString(photo, Base64.NO_WRAP), "card") { id, result -> done.add(id to result) }
        awaitUntil { done.isNotEmpty() }
        assertEquals(listOf("card" to ""), done)
    }

    @Test
    fun photoUploadIsTiedToTheSessionGiven() {
        val photo = ByteArray(1_000) { (it % 251).toByte() }
        val done = mutableListOf<Pair<String, String>>()
        // The fourth argument names the session; the backend must list exactly one upload for it.
        sdk.uploadImage(Base64.encodeToString(photo, Base64.NO_WRAP), "card", { id, result -> done.add(id to result) }, "session-7")
        awaitUntil { done.isNotEmpty() }
        assertTrue(photo.contentEquals(backend.upload(backend.uploadsOf("session-7").single())))
    }

    @Test
    fun callAfterTheCustomerHungUpIsAVideoConversationAgain() {
        sdk.connectToNextAgent(TENANT, GROUP)
        val webView = sdk.view!!.findViewById<WebView>(R.id.webView)
        awaitUntil { shadowOf(webView).lastLoadedUrl != null }
        val firstPage = shadowOf(webView).lastLoadedUrl
        // Runs the agent page's script against the JavaScript interface the SDK registered on the
        // WebView under JS_BRIDGE_NAME.
        val page = AgentPageScript(firstPage, shadowOf(webView).getJavascriptInterface(EmpathySDK.JS_BRIDGE_NAME) as EmpathyJavaScriptInterface)
        page.relayMessages()
        shadowOf(Looper.getMainLooper()).idle()
        // Relaying the page's messages and idling moves the state to AgentConnected.
        assertEquals(EmpathyCallState.AgentConnected, sdk.callState)
        // the customer hangs up; the page's answer to the chat's end comes back to the ended call
        sdk.endCall()
        // Feeds the page the JavaScript the SDK sent last, so the page's answer arrives after
        // endCall and the state must stay Disconnected.
        page.evaluate(shadowOf(webView).lastEvaluatedJavascript)
        page.relayMessages()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(EmpathyCallState.Disconnected, sdk.callState)

        sdk.startEmpathy()
        sdk.connectToNextAgent(TENANT, GROUP)
        // A URL different from the first page means a new call was opened.
        awaitUntil { shadowOf(webView).lastLoadedUrl != firstPage }
        // its WebRTC conversation runs (WebRTC's native library loads on a device only): the SDK counts it as the video conversation
        sdk.config.setGetActiveConnectionsCount { 1 }
        assertTrue(sdk.config.isInWebRtcVideoConversation)
    }

    /**
     * Asserts HTTP 200 and returns the body as text; the connection is closed on every path.
     */
    private fun get(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            assertEquals(200, connection.responseCode)
            return connection.inputStream.bufferedReader().readText()
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Checks the condition before each wait, so a condition that already holds returns at once.
     * Otherwise it sleeps 20 ms and idles the looper, and fail throws after 10 seconds.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private companion object {
        const val TENANT = "tenant-7"
        const val GROUP = "text-group"
    }
}

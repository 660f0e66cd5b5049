package com.ibm.health.ega.ui.authentication

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputEditText
import com.ibm.ega.android.common.util.toHex
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.recovery.options.manual.ManualSecurityKeyHuiBottomSheet
import com.ibm.health.ega.ui.authentication.ui.AuthenticationActivity
import com.ibm.health.ega.ui.authentication.ui.authcode.AuthCodeActivity
import com.ibm.health.ega.ui.authentication.ui.keycloak.KeycloakWebviewActivity
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import java.security.SecureRandom
import java.time.Duration
import java.util.Base64
import de.fendevia.serviceapp.testing.PreprodContainer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.TestCa
import standin.iam.IamServer

/**
 * G1 and G3: the EGA login as the health container starts it (EgaModule.provideLoginIntent, the host's auth
 * code handed to AuthenticationActivity), through the EGA's identity provider (broker login in the web view,
 * code for token) to the user's key pair on the device; on a new device through the key recovery.
 */
@RunWith(RobolectricTestRunner::class)
class EgaLoginTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = EgaBackend()
    private val tunnel = IamServer("ega", "ega", TestCa.keys(), TestCa.certificate(), "*.preprod.service.example")
    private lateinit var container: PreprodContainer
    private val statuses = mutableListOf<EmbeddedModule.AppStatus>()

    @Before
    fun setUp() {
        tunnel.setOtherRequests("/no-iam", backend)
        container = PreprodContainer(app, tunnel.port)
        // the session and the key store stand-in live as long as the process: logged out, a fresh device holds no EGA keys
        runBlocking { EgaModule.getInstance().reset() }
        egaDeps.profile.clearProfileUseCase().clearAllUsers().blockingAwait()
    }

    @After
    fun tearDown() {
        tunnel.close()
        container.close()
    }

    /** G1: a user registered on this device logs in; the profile's public key matches the device's key pair. */
    @Test
    fun aRegisteredUserLogsInThroughTheIdentityProvider() {
        depositKeys()

        val auth = signInAtTheIdentityProvider()

        until { EmbeddedModule.AppStatus.LoggedIn in statuses }
        assertTrue(auth.isFinishing)
        assertTrue(egaDeps.profile.sessionInteractor().connect().blockingFirst().isSignedIn)
    }

    /** G3: the same user on a new device enters the key printed at registration and is logged in with the recovered key pair. */
    @Test
    fun onANewDeviceTheKeyIsRecoveredWithTheSecurityKey() {
        val recoveryKey = depositKeys()
        egaDeps.profile.clearProfileUseCase().clearAllUsers().blockingAwait()

        val auth = signInAtTheIdentityProvider()
        val (request, recovery) = openManualKeyEntry(auth)
        recovery.confirmKey(recoveryKey.chunked(4).joinToString(" "))

        until { recovery.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(recovery).resultCode)
        shadowOf(auth).receiveResult(request, Activity.RESULT_OK, null)
        until { EmbeddedModule.AppStatus.LoggedIn in statuses }
        assertTrue(egaDeps.profile.authenticationInteractor().isKeyPairPresent().blockingGet())
    }

    /** A key that is no hex number of 64 digits is refused at once; one that is not the deposit's unlocks nothing. */
    @Test
    fun aWrongSecurityKeyIsRefusedAndNothingIsStored() {
        val recoveryKey = depositKeys()
        egaDeps.profile.clearProfileUseCase().clearAllUsers().blockingAwait()
        val (_, recovery) = openManualKeyEntry(signInAtTheIdentityProvider())

        recovery.confirmKey(recoveryKey.dropLast(1))
        until { ShadowDialog.getShownDialogs().size == 1 }
        recovery.confirmKey(recoveryKey.reversed())
        until { ShadowDialog.getShownDialogs().size == 2 }

        val refused = app.getString(R.string.ega_registration_key_entry_error_message)
        assertEquals(listOf(refused, refused), ShadowDialog.getShownDialogs().map { it.findViewById<TextView>(android.R.id.message).text.toString() })
        assertFalse(recovery.isFinishing)
        assertFalse(egaDeps.profile.authenticationInteractor().isKeyPairPresent().blockingGet())
        assertEquals(emptyList<EmbeddedModule.AppStatus>(), statuses)
    }

    /** A login the identity provider refuses (no code of the host's IAM for it) opens no session, even with the key on the device. */
    @Test
    fun aRefusedLoginOpensNoSession() {
        depositKeys()

        signInAtTheIdentityProvider(hostCode = "not-issued")
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }

        assertEquals(emptyList<EmbeddedModule.AppStatus>(), statuses)
        assertFalse(egaDeps.profile.sessionInteractor().connect().blockingFirst().isSignedIn)
    }

    /** The user generated the key pair on this device at registration; the backend keeps its deposit. Returns the security key (hex). */
    private fun depositKeys(): String {
        val keys = egaDeps.profile.getOrGenerateKeyUseCase().getOrGenerateKey().blockingGet()
        val factory = CommunicationProvider.Factory.get(egaDeps.communication.communicationProviderConfig()).provideEncryptionKeyFactory()
        backend.profile = """{"id":"profile-1","revision":"1","encryptionKeyPair":{""" +
            """"publicKey":{"key":"${factory.getPublicKeyInPKCS1(keys.publicKey)}","format":"PKCS#1"},""" +
            """"privateKey":{"key":"${Base64.getEncoder().encodeToString(keys.encryptedPrivateKey)}","format":"PKCS#1"}}}"""
        return keys.recoveryKey.key.encoded.toHex()
    }

    /** Starts the login as the engine does, and lets the user sign in in the web view; returns the login screen. */
    private fun signInAtTheIdentityProvider(hostCode: String = backend.issueHostCode()): Activity {
        val engine = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
        val login = EgaModule.getInstance().provideLoginIntent(engine) { statuses += it }
        assertEquals(AuthCodeActivity::class.java.name, login.component?.className)
        // AuthCodeActivity's step: the host's IAM issues a code for the EGA, which its identity provider brokers
        val config = EgaModule.getInstance().config.egaConfigurationService!!()
        val auth = Robolectric.buildActivity(AuthenticationActivity::class.java, AuthenticationActivity.createIntent(app, config, hostCode)).setup().get()

        val started = await { shadowOf(auth).nextStartedActivityForResult }
        assertEquals(KeycloakWebviewActivity::class.java.name, started.intent.component?.className)
        val flow = started.intent.getSerializableExtra(KeycloakWebviewActivity.OIDC_FLOW_CONFIG) as OidcFlowConfig
        val web = Robolectric.buildActivity(KeycloakWebviewActivity::class.java, started.intent).setup().get()
        val webView = web.findViewById<WebView>(R.id.wv_keycloak)
        await { shadowOf(webView).lastLoadedUrl?.takeIf { it == flow.url } }

        // the web view's page logs the user in at the broker and ends on the app's redirect URI
        val page = Request.Builder().url(flow.url).apply { flow.cookies.forEach { header("Cookie", it) } }.build()
        val redirect = OkHttpClient.Builder().followRedirects(false).build().newCall(page).execute().use { it.header("Location")!! }
        webView.webViewClient.onPageFinished(webView, redirect)
        assertTrue(web.isFinishing)
        shadowOf(auth).receiveResult(started.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        return auth
    }

    /** The recovery screen the login started: enter key → manual entry. Returns its request and the screen. */
    private fun openManualKeyEntry(auth: Activity): Pair<Intent, Activity> {
        val started = await { shadowOf(auth).nextStartedActivityForResult }
        assertEquals(RECOVERY, started.intent.component?.className)
        @Suppress("UNCHECKED_CAST") // the recovery screen is internal to the EGA UI
        val recovery = Robolectric.buildActivity(Class.forName(RECOVERY) as Class<Activity>, started.intent).setup().get()
        recovery.findViewById<View>(R.id.ega_hui_registration_recovery_enter_key).performClick()
        val options = await { recovery.find<RecyclerView>(R.id.ega_list_recyclerview)?.takeIf { it.adapter?.itemCount == 2 } }
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        options.layout(0, 0, 1080, 2000)
        options.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await { recovery.fragments().filterIsInstance<ManualSecurityKeyHuiBottomSheet>().firstOrNull()?.view }
        return started.intent to recovery
    }

    /** Types [key] into the manual entry sheet and confirms it. */
    private fun Activity.confirmKey(key: String) {
        val sheet = fragments().filterIsInstance<ManualSecurityKeyHuiBottomSheet>().single().requireView()
        await { sheet.findViewById<TextInputEditText>(R.id.ega_security_key_manual_input_edit) }.setText(key)
        // the sheet takes a tap a second after the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        sheet.findViewById<View>(R.id.ega_hui_bottom_sheet_action_button).performClick()
    }

    private fun Activity.fragments(): List<Fragment> {
        fun all(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::all)
        return (this as FragmentActivity).supportFragmentManager.fragments.flatMap(::all)
    }

    private fun <V : View> Activity.find(id: Int): V? = findViewById(id) ?: fragments().firstNotNullOfOrNull { it.view?.findViewById<V>(id) }

    private fun <T : Any> await(value: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun until(condition: () -> Boolean) = await { condition().takeIf { it } }

    /**
     * A local stand-in of the EGA's identity provider (realm `ega-preprod`, brokering the host's login: the codes
     * the host's IAM issued) and of the user profile and configuration backends, which take its tokens.
     */
    private class EgaBackend : Dispatcher() {
        private class Session(val nonce: String, val hint: String, var state: String? = null)

        private val random = SecureRandom()
        private val hostCodes = mutableSetOf<String>()
        private val sessions = mutableMapOf<String, Session>()
        private val codes = mutableMapOf<String, String>()
        private val tokens = mutableSetOf<String>()
        var profile: String? = null

        @Synchronized
        fun issueHostCode() = id().also { hostCodes += it }

        private fun id() = ByteArray(12).also(random::nextBytes).toHex()

        @Synchronized
        override fun dispatch(request: RecordedRequest): MockResponse {
            val url = request.requestUrl!!
            val path = url.encodedPath.removePrefix(REALM)
            val session = request.getHeader("Cookie")?.split(';')?.map { it.trim() }
                ?.firstOrNull { it.startsWith("AUTH_SESSION_ID=") }?.substringAfter('=')?.let(sessions::get)
            val token = request.getHeader("Authorization")?.removePrefix("Bearer ")
            return when {
                request.method == "HEAD" && path == "/" -> MockResponse()
                path == "/protocol/openid-connect/auth" -> {
                    if (url.queryParameter("client_id") != "ega-app") return redirect("ega://login?error=unauthorized_client")
                    val id = id()
                    sessions[id] = Session(url.queryParameter("nonce")!!, url.queryParameter("kc_idp_hint")!!)
                    redirect("$ISSUER/login-actions/authenticate?session_code=$id")
                        .addHeader("Set-Cookie", "AUTH_SESSION_ID=$id; Path=$REALM/; HttpOnly")
                }
                path == "/login-actions/authenticate" && session != null && sessions[url.queryParameter("session_code")] == session -> {
                    session.state = id()
                    redirect("$ISSUER/broker/${session.hint}/login?session_code=${url.queryParameter("session_code")}&state=${session.state}")
                }
                path.matches(Regex("/broker/[^/]+/endpoint")) && session != null && session.state == url.queryParameter("state")
                    && hostCodes.remove(url.queryParameter("code")) -> {
                    val code = id()
                    codes[code] = session.nonce
                    redirect("ega://login#state=${session.state}&session_state=${id()}&code=$code")
                }
                path.matches(Regex("/broker/[^/]+/endpoint")) && session != null ->
                    redirect("ega://login#error=access_denied&error_description=broker+login+failed&state=${session.state}")
                request.method == "POST" && path == "/protocol/openid-connect/token" -> {
                    val form = request.body.readUtf8().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
                    val nonce = codes.remove(form["code"]) ?: return MockResponse().setResponseCode(400).setBody("""{"error":"invalid_grant"}""")
                    val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"user-1","nonce":"$nonce"}""".toByteArray())
                    val accessToken = "eyJhbGciOiJub25lIn0.$claims.${id()}".also { tokens += it }
                    MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("""{"access_token":"$accessToken","refresh_token":"${id()}","token_type":"bearer"}""")
                }
                token !in tokens -> MockResponse().setResponseCode(401)
                request.method == "GET" && path == "/api/userprofile" -> profile?.let { MockResponse().setHeader("Content-Type", "application/json").setBody(it) }
                    ?: MockResponse().setResponseCode(404)
                request.method == "GET" && path.endsWith("/configuration") -> MockResponse().setHeader("Content-Type", "application/json").setBody("{}")
                else -> MockResponse().setResponseCode(404)
            }
        }

        private fun redirect(location: String) = MockResponse().setResponseCode(302).setHeader("Location", location)

        companion object {
            const val REALM = "/auth/realms/ega-preprod"
            const val ISSUER = "https://sso.preprod.service.example$REALM"
        }
    }

    private companion object {
        const val RECOVERY = "com.ibm.health.ega.ui.authentication.recovery.RegistrationRecoveryActivity"
    }
}

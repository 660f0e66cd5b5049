/*
 * Drives the SDK end to end under Robolectric against a local IamServer, which the JVM's HTTPS
 * proxy properties point at. The tests cover registration, setting and changing the passcode,
 * login by passcode or fingerprint, approving an auth request, decryption, signing, OAuth codes
 * and the wipe after repeated wrong passcodes. Most tests unlock CkCrypt2, start from
 * registeredSdk and then drive PasswordActivity by hand: launchStartedPasswordActivity takes the
 * intent the SDK started and builds the activity from it. awaitServer and awaitTask turn SDK
 * callbacks into return values by polling through waitFor, which idles the main looper. tearDown
 * resets the singleton, the crypt flag, the proxy properties and the server, so no state carries
 * into the next test.
 */
package iam.mobile.sdk.android

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.app.Application
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.elvatra.CkCrypt2
import iam.mobile.sdk.android.core.CERTIFICATE_TYPE
import iam.mobile.sdk.android.core.CertificateUtils
import iam.mobile.sdk.android.core.SdkCore
import iam.mobile.sdk.android.core.call.CallResult
import iam.mobile.sdk.android.core.call.InitCallback
import iam.mobile.sdk.android.core.call.LargeTaskCallback
import iam.mobile.sdk.android.core.call.ServerCallback
import iam.mobile.sdk.android.entity.AuthData
import iam.mobile.sdk.android.ui.password.PasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import standin.iam.IamServer
import standin.keystore.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
class IAMMobileSDKTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Created anew in setUp and closed in tearDown, so each test gets a server with its own state.
     */
    private lateinit var server: IamServer

    @Before
    fun setUp() {
        server = IamServer("client-id", "client-secret", HOST)
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", server.port.toString())
        // The server calls in these tests (createAuthRequest, isAuthRequestApproved,
        // encryptToDevice) are keyed by DEVICE_ID, the value stored here as ANDROID_ID, and the
        // OAuth test expects it back as device_id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
    }

    @After
    fun tearDown() {
        // instance is already null after the wipe test, so destroy is skipped there.
        IAMMobileSDK.instance?.destroy()
        // The unlock flag is set on the class, so it would outlive the test; resetting it keeps
        // the locked-component test independent of test order.
        CkCrypt2.setUnlockedForTests(false)
        System.clearProperty("https.proxyHost")
        System.clearProperty("https.proxyPort")
        server.close()
    }

    @Test
    fun lockedCryptComponentRefusesHashingAndUnlock() {
        // setUnlockedForTests(true) is not called here, so the component stays locked,
        // hashPassword gives null and verifyPasswordHash gives false.
        assertFalse(CkCrypt2().UnlockComponent(CertificateUtils.getChilkatKey()))
        assertNull(SdkCore.hashPassword("123456"))
        assertFalse(SdkCore.verifyPasswordHash("123456", "\$2a\$10\$abcdefghijklmnopqrstuu5VZbEa1OS4ND2xNfrBxmyHi6lt2NQC"))
    }

    @Test
    fun registersSetsPasscodeLogsInApprovesAndDecrypts() {
        CkCrypt2.setUnlockedForTests(true)
        val sdk = registeredSdk()

        // The success callback is not awaited: enterPassword enters the code twice in the activity
        // this call started, and isPasswordAdded is checked instead.
        sdk.setPasscode(serverCallback { }, null)
        enterPassword(PASSCODE, PASSCODE)
        assertTrue(sdk.isPasswordAdded)

        // The activity is driven inside the block because awaitServer starts waiting only after
        // the block returns; if it waited first, no passcode would ever be entered.
        awaitServer { cb ->
            sdk.globalSessionLogin(cb, null)
            submit(launchStartedPasswordActivity(), PASSCODE)
        }
        val authId = server.createAuthRequest(DEVICE_ID, "Login at the web portal")
        val authData = awaitServer { cb -> sdk.getAuthRequest(cb, null) }.result as AuthData
        assertEquals(authId, authData.uniqueAuthID)
        awaitServer { cb -> sdk.approveAuthRequestWithPasscodeAndUniqueID(authData.uniqueAuthID, cb, null) }
        assertTrue(server.isAuthRequestApproved(DEVICE_ID, authId))

        val encrypted = server.encryptToDevice(DEVICE_ID, "master data")
        // The decrypted result is itself Base64, so it is decoded once more before it is compared
        // with the plaintext the server encrypted.
        val decrypted = awaitTask { cb -> sdk.decryptBase64String(encrypted, cb, null) }.result as String
        assertEquals("master data", String(Base64.decode(decrypted, Base64.DEFAULT)))

        // NO_WRAP keeps the encoded input on one line, without the line break that DEFAULT adds.
        val data = Base64.encodeToString("document hash".toByteArray(), Base64.NO_WRAP)
        val signature = awaitTask { cb -> sdk.createBase64PKCS7Signature(data, cb, null) }.result as String
        assertTrue(signature.isNotBlank())
    }

    @Test
    fun changedPasscodeReplacesTheOldOne() {
        CkCrypt2.setUnlockedForTests(true)
        val sdk = registeredSdk()
        sdk.setPasscode(serverCallback { }, null)
        enterPassword(PASSCODE, PASSCODE)

        // In change mode the old code goes in password_current and the new code in
        // password_new_repeat, and submit puts the new code in password_new.
        awaitServer { cb ->
            sdk.setPasscode(cb, null)
            val change = launchStartedPasswordActivity()
            change.findViewById<EditText>(R.id.password_current)!!.setText(PASSCODE)
            change.findViewById<EditText>(R.id.password_new_repeat)!!.setText("Code-7731")
            submit(change, "Code-7731")
        }
        // Logging in with the new code shows that the change took effect; awaitServer fails if
        // onError is called or if no callback arrives within 60 seconds.
        awaitServer { cb ->
            sdk.globalSessionLogin(cb, null)
            submit(launchStartedPasswordActivity(), "Code-7731")
        }
    }

    @Test
    fun oauthCodeIsIssuedForTheClientAndScope() {
        CkCrypt2.setUnlockedForTests(true)
        val sdk = registeredSdk()
        // The code is checked by redeeming it at the server, whose record must carry this client,
        // this scope and this device's ID.
        val code = awaitServer { cb -> sdk.getOAuthAuthorizationCode("ega-app", "openid EGA_USER", cb) }.result as String
        val issued = server.redeemAuthorizationCode(code)
        assertEquals("ega-app", issued.getString("client_id"))
        assertEquals("openid EGA_USER", issued.getString("scope"))
        assertEquals(DEVICE_ID, issued.getString("device_id"))
    }

    @Test
    fun biometricAuthenticationLogsInWithoutThePasscode() {
        CkCrypt2.setUnlockedForTests(true)
        AndroidKeyStoreStandIn.install()
        val sdk = registeredSdk()
        sdk.setPasscode(serverCallback { }, null)
        enterPassword(PASSCODE, PASSCODE)
        sdk.isUseBiometricAuth = true
        // Biometrics are made available (the permission, a secure keyguard, canAuthenticate)
        // before login, so all three hold when the prompt that fingerprintRecognized answers is
        // shown.
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)

        awaitServer { cb ->
            sdk.globalSessionLogin(cb, null)
            // No passcode is submitted, so the login can complete only through the biometric
            // callback.
            launchStartedPasswordActivity()
            fingerprintRecognized()
        }
    }

    @Test
    fun wrongPasscodesAreCountedAndTheFifthWipesTheDevice() {
        CkCrypt2.setUnlockedForTests(true)
        val sdk = registeredSdk()
        sdk.setPasscode(serverCallback { }, null)
        enterPassword(PASSCODE, PASSCODE)

        var error: Int? = null
        // A custom onError records the code instead of failing, because an error is the expected
        // outcome here.
        sdk.globalSessionLogin(serverCallback({ code, _ -> error = code }) { }, null)
        val prompt = launchStartedPasswordActivity()
        // Example: attempts 1 to 4 leave 4, 3, 2 and 1 tries (5 - attempt), and the last uses the
        // singular string; the SDK stays initialized throughout.
        for (attempt in 1..4) {
            submit(prompt, "000000")
            assertEquals(attemptsLeftHint(5 - attempt), prompt.findViewById<TextView>(R.id.password_remember_hint)!!.text.toString())
        }
        assertTrue(sdk.isInitialized)
        // The fifth wrong code wipes the SDK: it is no longer initialized, it has no passcode and
        // the singleton is gone.
        submit(prompt, "000000")
        idle()
        assertFalse(sdk.isInitialized)
        assertFalse(sdk.isPasswordAdded)
        assertNull(IAMMobileSDK.getInstance())
        // The error code is checked only after the dialog's positive button is clicked and the
        // looper idled, and by then it must be 0.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, error)
    }

    @Test
    fun unknownRegistrationCodeIsRefusedAndTheDeviceStaysUnregistered() {
        CkCrypt2.setUnlockedForTests(true)
        val sdk = configuredSdk()
        awaitServer { cb -> sdk.getAccessToken(cb) }
        var error: Pair<Int, String>? = null
        // Not awaitServer, whose default onError would throw: here the error is the expected
        // result, and a success fails the test.
        sdk.registerDeviceWithRegistrationCode("00000000", mapOf(), mapOf(), null,
            serverCallback({ code, message -> error = code to message }) { throw AssertionError("registered") }, null)
        waitFor { error != null }
        assertEquals(1002 to "InvalidRegistrationCode", error)
        assertFalse(sdk.isInitialized)
        assertFalse(sdk.isRegisteredFor("00000000"))
    }

    @Test
    fun accessTokenIsDeliveredWithoutAnInitCallback() {
        CkCrypt2.setUnlockedForTests(true)
        // With a null InitCallback nothing signals that init is done, so the instance is fetched
        // straight after configuring.
        IAMMobileSDK.configureIAMSDKWithClientID(app, "client-id", "client-secret", "https://$HOST/iam/jsonrpc",
            "https://$HOST/iam/jsonrpc-tls", arrayOf(server.caCertificate), null)
        val sdk = IAMMobileSDK.getInstance()
        awaitServer { cb -> sdk.getAccessToken(cb) }
        assertTrue(sdk.isAccessTokenAvailable)
    }

    /** Configures the SDK against the stand-in and registers the device with all certificates. */
    private fun registeredSdk(): IAMMobileSDK {
        val sdk = configuredSdk()
        awaitServer { cb -> sdk.getAccessToken(cb) }
        awaitServer { cb ->
            sdk.registerDeviceWithRegistrationCode(server.issueRegistrationCode(), mapOf("kvnr" to "A123456789"),
                mapOf(), null, cb, null)
        }
        // Each CERTIFICATE_TYPE is requested in turn, and each request is awaited before the next;
        // only then is isInitialized expected to be true.
        for (type in CERTIFICATE_TYPE.values()) {
            awaitServer { cb -> sdk.requestCertificateWithType(type, cb) }
        }
        assertTrue(sdk.isInitialized)
        return sdk
    }

    /** Configures the SDK against the stand-in and waits until its keys are made. */
    private fun configuredSdk(): IAMMobileSDK {
        // Set from the init callback and polled by waitFor, which idles the main looper so that a
        // success posted there is delivered.
        var sdk: IAMMobileSDK? = null
        IAMMobileSDK.configureIAMSDKWithClientID(app, "client-id", "client-secret", "https://$HOST/iam/jsonrpc",
            "https://$HOST/iam/jsonrpc-tls", arrayOf(server.caCertificate), object : InitCallback {
                override fun onIAMSDKInitSuccess(iam: IAMMobileSDK) {
                    sdk = iam
                }

                override fun onIAMSDKInitError(error: String) = throw AssertionError(error)
            })
        waitFor { sdk != null }
        return sdk!!
    }

    /**
     * The sensor recognises a fingerprint: the prompt's callback gets a biometric result (the
     * shadow's own success reports no authentication type, which the SDK ignores).
     */
    private fun fingerprintRecognized() {
        // Reads the shadow's static session and its callback field by reflection, then hands the
        // prompt's callback a result built with a null CryptoObject and the BIOMETRIC type.
        val session = ReflectionHelpers.getStaticField<Any>(ShadowBiometricPrompt::class.java, "currentAuthenticateSession")
        val callback = ReflectionHelpers.getField<BiometricPrompt.AuthenticationCallback>(session, "callback")
        callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult::class.java,
            ReflectionHelpers.ClassParameter.from(BiometricPrompt.CryptoObject::class.java, null),
            ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)))
    }

    private fun enterPassword(first: String, second: String) {
        // first goes into password_current and second into password_new; the tests pass the same
        // passcode twice when setting a new one.
        val activity = launchStartedPasswordActivity()
        activity.findViewById<EditText>(R.id.password_current)!!.setText(first)
        activity.findViewById<EditText>(R.id.password_new)!!.setText(second)
        activity.findViewById<Button>(R.id.password_continue_button)!!.performClick()
        idle()
    }

    /**
     * Example: a left of 4 gives wrong_pass with "4", and a left of 1 gives wrong_pass_singular
     * with "1".
     */
    private fun attemptsLeftHint(left: Int) =
        app.getString(if (left == 1) R.string.wrong_pass_singular else R.string.wrong_pass, left.toString())

    private fun submit(activity: Activity, password: String) {
        // Only password_new is filled; other fields keep what the caller typed, which the
        // passcode-change test relies on.
        activity.findViewById<EditText>(R.id.password_new)!!.setText(password)
        activity.findViewById<Button>(R.id.password_continue_button)!!.performClick()
        idle()
    }

    private fun launchStartedPasswordActivity(): Activity {
        // Idling first lets a startActivity posted to the main looper be recorded;
        // nextStartedActivity then removes and returns the oldest recorded intent, so each call
        // uses up one.
        idle()
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(PasswordActivity::class.java.name, intent.component!!.className)
        // Robolectric only records started intents, so the activity is built from the intent here
        // and taken through setup (create, start, resume).
        return Robolectric.buildActivity(PasswordActivity::class.java, intent).setup().get()
    }

    private fun awaitServer(call: (ServerCallback) -> Unit): CallResult<*> {
        var result: CallResult<*>? = null
        var failure: String? = null
        // The block runs on the test thread before any waiting; an error is stored as "code
        // message" and rethrown as an AssertionError once waiting ends.
        call(serverCallback({ code, message -> failure = "$code $message" }) { result = it })
        waitFor { result != null || failure != null }
        failure?.let { throw AssertionError(it) }
        return result!!
    }

    private fun awaitTask(call: (LargeTaskCallback) -> Unit): CallResult<*> {
        var result: CallResult<*>? = null
        var failure: String? = null
        // LargeTaskCallback's onError carries only a message, so a failure here has no code.
        call(object : LargeTaskCallback {
            override fun onSuccess(callResult: CallResult<*>) {
                result = callResult
            }

            override fun onError(message: String) {
                failure = message
            }
        })
        waitFor { result != null || failure != null }
        failure?.let { throw AssertionError(it) }
        return result!!
    }

    /**
     * The default onError fails the test with the code and message; callers that expect an error
     * pass their own.
     */
    private fun serverCallback(onError: (Int, String) -> Unit = { c, m -> throw AssertionError("$c $m") },
                               onSuccess: (CallResult<*>) -> Unit) = object : ServerCallback {
        override fun onSuccess(callResult: CallResult<*>) = onSuccess(callResult)
        override fun onError(code: Int, message: String) = onError(code, message)
    }

    private fun waitFor(done: () -> Boolean) {
        // The limit is 60 seconds. Each pass idles the main looper so posted callbacks run, then
        // sleeps 10 ms so background work can move on; past the limit, check throws
        // IllegalStateException("timed out").
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            Thread.sleep(10)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private companion object {
        // Used both in the SDK's endpoint URLs and for IamServer, so the two agree on the host.
        const val HOST = "iam.test.example"
        const val DEVICE_ID = "a1b2c3d4e5f60718"
        const val PASSCODE = "Pass-4829"
    }
}

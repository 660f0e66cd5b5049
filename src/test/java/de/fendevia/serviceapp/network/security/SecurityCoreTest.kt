/*
 * Drives SecuritySerializer's registration, login, two-factor approval and decryption under
 * Robolectric against the IAM server started by StandIns.start(). Each passcode prompt is a
 * PasswordActivity that the SDK starts. The test takes its intent from the shadow application,
 * builds the activity, and types into it. Each SecuritySerializer call reports to an Outcome. The
 * test then polls that Outcome while idling the main looper, so posted callbacks can run. setUp
 * starts the servers, fixes the device id and unlocks CkCrypt2, and tearDown undoes these steps in
 * reverse.
 */
package de.fendevia.serviceapp.network.security

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.elvatra.CkCrypt2
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.events.eventObjects.FiveTimesWrongPasswordEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import de.fendevia.serviceapp.generic.CoreUi
import de.fendevia.serviceapp.network.Error
import iam.mobile.sdk.android.IAMMobileSDK
import iam.mobile.sdk.android.R
import iam.mobile.sdk.android.ui.password.PasswordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.backend.StandIns
import standin.iam.IamServer

@RunWith(RobolectricTestRunner::class)
class SecurityCoreTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var standIns: StandIns
    /**
     * A getter rather than a stored value, because standIns is only assigned in setUp.
     */
    private val server: IamServer get() = standIns.iam

    /** The screen that calls the security functions; always active. */
    private val ui = object : CoreUi {
        override fun isUiActive() = true
        override val uiContext: Context get() = app
        // Runs onActive at once and never calls onTimeout, so every security call proceeds without
        // waiting for a screen.
        override fun callOnceWhenBecameActive(validDurationSeconds: Int?, onTimeout: (() -> Unit)?, onActive: () -> Unit) = onActive()
    }

    @Before
    fun setUp() {
        standIns = StandIns.start()
        // The server calls below pass DEVICE_ID, and this makes the same value the device's
        // ANDROID_ID.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
        Preferences.biometricLoginAllowanceStatus = -1
        CkCrypt2.setUnlockedForTests(true)
    }

    @After
    fun tearDown() {
        // Safe call: the instance can be null if no test call created it.
        IAMMobileSDK.instance?.destroy()
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    @Test
    fun registersLogsInApprovesTwoFactorRequestAndDecrypts() {
        // Registration sets the passcode that the login below is asked for.
        register()

        val login = Outcome<Unit>()
        SecuritySerializer.login(ui, login)
        submit(startedPasswordActivity(), PASSCODE)
        // await returns Unit on success and the Error otherwise, so comparing with Unit checks
        // that no error came back.
        assertEquals(Unit, login.await())
        assertTrue(Preferences.isLoggedIn)

        val transactionId = "5C2B8E0A-7D1F-4E36-9A52-0C4F1B7D3E21"
        // The request text carries transactionId, the same id that getAndApproveAuthRequest is
        // then given.
        val authId = server.createAuthRequest(DEVICE_ID, "Log in to the insurer's portal ($transactionId)")
        val approval = Outcome<Unit>()
        SecuritySerializer.getAndApproveAuthRequest(ui, transactionId, approval)
        assertEquals(Unit, approval.await())
        assertTrue(server.isAuthRequestApproved(DEVICE_ID, authId))

        val decrypted = Outcome<ByteArray>()
        SecuritySerializer.decryptFileString(ui, server.encryptToDevice(DEVICE_ID, "master data"), decrypted)
        // await returns Any?, so the cast is needed before decoding the bytes.
        assertEquals("master data", String(decrypted.await() as ByteArray))
    }

    @Test
    fun wrongPasscodesAreCountedAndTheFifthEndsTheRegistration() {
        register()
        val login = Outcome<Unit>()
        SecuritySerializer.login(ui, login)
        val prompt = startedPasswordActivity()
        // After attempt n, 5 − n tries remain: attempt 1 expects 4, and attempt 4 expects 1, which
        // uses the singular string.
        for (attempt in 1..4) {
            submit(prompt, "000000")
            assertEquals(attemptsLeftHint(5 - attempt), prompt.findViewById<TextView>(R.id.password_remember_hint)!!.text.toString())
        }
        // Registered before the fifth wrong passcode, so the event it posts is captured.
        val subscriber = FiveTimesWrongPasswordEvents()
        EventBus.getDefault().register(subscriber)
        submit(prompt, "000000")
        // The fifth wrong passcode shows an alert, and the login only reports its error once that
        // alert is confirmed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(Error.IAM_LOGIN_FIVE_TIMES_WRONG_PASSWORD, login.await())
        EventBus.getDefault().unregister(subscriber)
        assertEquals(1, subscriber.events.size)
    }

    private fun register() {
        val registration = Outcome<Unit>()
        SecuritySerializer.register(ui, "A123456789", "Muster", server.issueRegistrationCode(), registration)
        val setPasscode = startedPasswordActivity()
        // The set-passcode screen takes the passcode twice: here in the current field, and in the
        // new field through submit.
        setPasscode.findViewById<EditText>(R.id.password_current)!!.setText(PASSCODE)
        submit(setPasscode, PASSCODE)
        assertEquals(Unit, registration.await())
        // The server has stored the kvnr sent at registration under this device.
        assertEquals("A123456789", server.getUserData(DEVICE_ID)["kvnr"])
    }

    private fun attemptsLeftHint(left: Int) =
        app.getString(if (left == 1) R.string.wrong_pass_singular else R.string.wrong_pass, left.toString())

    private fun submit(activity: Activity, password: String) {
        activity.findViewById<EditText>(R.id.password_new)!!.setText(password)
        activity.findViewById<Button>(R.id.password_continue_button)!!.performClick()
        // Idling after the click runs the work the click posted to the main looper.
        idle()
    }

    private fun startedPasswordActivity(): Activity {
        // The SDK can start the activity from another thread, so its appearance is polled for.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PasswordActivity::class.java.name, intent.component!!.className)
        // Builds the started screen from the SDK's own intent and runs it through create, start
        // and resume.
        return Robolectric.buildActivity(PasswordActivity::class.java, intent).setup().get()
    }

    class FiveTimesWrongPasswordEvents {
        val events = mutableListOf<FiveTimesWrongPasswordEvent>()

        @Subscribe
        fun onEvent(event: FiveTimesWrongPasswordEvent) {
            events.add(event)
        }
    }

    /** Result or error of one IamCallback. */
    private inner class Outcome<T> : SecurityCore.IamCallback<T> {
        /**
         * null means no answer yet. If onSuccess receives a null result, value stays null and
         * await runs until its time limit.
         */
        var value: Any? = null

        override fun onSuccess(result: T) {
            value = result
        }

        override fun onError(error: Error) {
            value = error
        }

        fun await(): Any? {
            waitFor { value != null }
            return value
        }
    }

    private fun waitFor(done: () -> Boolean) {
        // After 60 s, check throws IllegalStateException("timed out") instead of looping forever.
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            idle()
            // The short sleep lets background threads move on between looper runs.
            Thread.sleep(10)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private companion object {
        const val DEVICE_ID = "9f8e7d6c5b4a3921"
        const val PASSCODE = "Pass-4829"
    }
}

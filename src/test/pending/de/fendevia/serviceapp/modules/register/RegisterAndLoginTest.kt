// PENDING (not compiled): A5 then A1 through the app's own screens against the stand-ins. It runs green up to the
// passcode: info slides answered, RegisterFragment3NectLaunch -> initializeNectRegistration, the identification
// service identifies the case, RegisterFragment4Finalize -> checkStatus -> activation code -> SecuritySerializer.register
// (device activation, TLS/AUTH/ENC/SIG certificates, passcode set; the backend's registration log shows each step).
// It stops where SecuritySerializer starts CheckBiometricRequirementsActivity (A7, the SafetyNet consent and result
// dialogs): the test does not answer that screen yet, so registrationRegister and the login on the next start (A1,
// master data C1, mailbox E1) are not reached. Moves to src/test/java once it answers that screen.
package de.fendevia.serviceapp.modules.register

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.elvatra.CkCrypt2
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.mail.MailboxRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckLogic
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
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandIns
import java.time.Duration

/**
 * A5 register (identification, device registration with passcode) and then A1 log in on the next
 * start, which loads the master data (C1) and the mailbox (E1) from the insurer backend stand-in.
 * The login SDK's licence check stays in force; the test begins behind it.
 */
@RunWith(RobolectricTestRunner::class)
class RegisterAndLoginTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var standIns: StandIns

    @Before
    fun setUp() {
        standIns = StandIns.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9f8e7d6c5b4a3921")
        CkCrypt2.setUnlockedForTests(true)
    }

    @After
    fun tearDown() {
        CkCrypt2.setUnlockedForTests(false)
        standIns.close()
    }

    @Test
    fun registersThenLogsInAndLoadsMasterDataAndMailbox() {
        val kvnr = (0..9).map { "A12345678$it" }.first { InsuranceNumberCheckLogic.getInsuranceNumberFormatError(it) == null }
        standIns.backend.addInsurant(kvnr, "Erika", "Muster", "1980-05-17", "W", "Hauptstr.", "1", "20095", "Hamburg")
        // the info slides were answered
        Preferences.showRegisterInfoOnStart = false

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val first = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        settle()
        // the insurant's data as RegisterFragment2InsurantData stores it
        DatabaseRealm.updatePrimaryInsurant(kvnr, null, "Muster", null)
        first.get().navigator.showFragment(RegisterFragment3NectLaunch())
        settle()
        tap(first.get(), R.id.loadNectAppButton)
        waitFor { Preferences.authNectInitialization.nectCaseId != null }
        // the identification service identifies the person; the app comes back to the finalize screen
        standIns.backend.identify(Preferences.authNectInitialization.nectCaseId!!)
        first.pause().resume()
        settle()
        tap(first.get(), R.id.continueAction)
        setPasscode(passwordActivity(first.get()))
        waitFor { Preferences.isRegistered }
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        enterPasscode(passwordActivity(second.get()))
        waitFor { GlobalInsurantRepository.masterData != null && MailboxRepository.index != null }
        assertTrue(Preferences.isLoggedIn)
        assertEquals("Erika", GlobalInsurantRepository.masterData!!.addressData.firstname)
        assertEquals(1L, MailboxRepository.getInboxUnreadCount())
        second.pause().stop().destroy()
    }

    private fun tap(activity: Activity, button: Int) {
        activity.findViewById<View>(button).findViewById<View>(R.id.buttonLabel).performClick()
        settle()
    }

    /** The passcode screen the login SDK starts from the screen that asked. */
    private fun passwordActivity(from: Activity): Activity {
        waitFor { shadowOf(from).peekNextStartedActivity()?.component?.className == PasswordActivity::class.java.name }
        return Robolectric.buildActivity(PasswordActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    private fun setPasscode(activity: Activity) {
        activity.findViewById<EditText>(iam.mobile.sdk.android.R.id.password_current)!!.setText(PASSCODE)
        enterPasscode(activity)
    }

    private fun enterPasscode(activity: Activity) {
        activity.findViewById<EditText>(iam.mobile.sdk.android.R.id.password_new)!!.setText(PASSCODE)
        activity.findViewById<Button>(iam.mobile.sdk.android.R.id.password_continue_button)!!.performClick()
        settle()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            settle(1)
        }
    }

    private fun settle(steps: Int = 5) {
        repeat(steps) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // the host's su binary makes RootBeer report a rooted device
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                ?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        }
    }

    private companion object {
        const val PASSCODE = "Pass-4829"
    }
}

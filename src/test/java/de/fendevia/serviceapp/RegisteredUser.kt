package de.fendevia.serviceapp

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.elvatra.CkCrypt2
import de.fendevia.serviceapp.data.DatabaseRealm
import de.fendevia.serviceapp.data.repository.insurants.GlobalInsurantRepository
import de.fendevia.serviceapp.data.repository.mail.MailboxRepository
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.modules.register.RegisterFragment3NectLaunch
import de.fendevia.serviceapp.modules.settings.InsuranceNumberCheckLogic
import de.fendevia.serviceapp.network.NetworkCore
import de.fendevia.serviceapp.network.security.SecuritySerializer
import de.fendevia.serviceapp.network.security.safetynet.CheckBiometricRequirementsActivity
import de.fendevia.serviceapp.network.service.secureStore.SecureStoreService
import de.fendevia.serviceapp.testing.AppScreensTest
import iam.mobile.sdk.android.ui.password.PasswordActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import standin.backend.StandIns
import java.util.Queue

/**
 * Test helper: brings the app to "registered and logged in" through its own screens against the stand-ins
 * (registration with identification, device registration and passcode, the SafetyNet consent, then the
 * login of the next start, which loads master data and mailbox). Use inside a Robolectric test:
 *
 *     StandIns.start().use { standIns ->
 *         val user = RegisteredUser(standIns)
 *         val main = user.registerAndLogIn()   // MainActivity, logged in, data loaded
 *         ...
 *     }
 *
 * The login SDK's licence check stays in force: the helper begins behind it (CkCrypt2.setUnlockedForTests).
 */
class RegisteredUser(
    val standIns: StandIns,
    val firstname: String = "Erika",
    val lastname: String = "Muster",
    /** how to answer the SafetyNet consent dialog */
    val consentToSafetyNet: Boolean = true
) {
    val app: Application = ApplicationProvider.getApplicationContext()
    val launcher: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** the app password; a test that changes it sets the new one here */
    var passcode: String = PASSCODE

    /** a KV number that passes the app's check digit rule */
    val kvnr: String = (0..9).map { "A12345678$it" }.first { InsuranceNumberCheckLogic.getInsuranceNumberFormatError(it) == null }

    init {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9f8e7d6c5b4a3921")
        CkCrypt2.setUnlockedForTests(true)
        // each test's Application is a new process: a security request that a test before left unfinished (its work on
        // that test's main looper, which Robolectric clears) would hold back every later one in the app's serial queue
        ReflectionHelpers.setField(SecuritySerializer, "isRequestRunning", false)
        ReflectionHelpers.getField<Queue<*>>(SecuritySerializer, "requestQueue").clear()
        standIns.backend.addInsurant(kvnr, firstname, lastname, "1980-05-17", "W", "Hauptstr.", "1", "20095", "Hamburg")
        // The stand-ins must be up before the app builds its network clients (README); under Robolectric the
        // Application started first, so its clients are built again now.
        NetworkCore.initialize(app)
        SecureStoreService.initialize(app)
    }

    /** A later start of an unregistered user who answered the info slides ("Basic"): the start screen. */
    fun startUnregistered(): MainActivity {
        Preferences.showRegisterInfoOnStart = false
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        settle()
        return main
    }

    /**
     * Registration (from the identification on) and the SafetyNet consent: the first start ends registered; the activity is closed. The person
     * comes back from the identification app by hand (the finalize screen's button) or through its deep link.
     */
    fun register(returnByDeepLink: Boolean = false) {
        // the info slides were answered
        Preferences.showRegisterInfoOnStart = false
        val first = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        settle()
        // the insurant's data as RegisterFragment2InsurantData stores it
        DatabaseRealm.updatePrimaryInsurant(kvnr, null, lastname, null)
        first.get().navigator.showFragment(RegisterFragment3NectLaunch())
        settle()
        tap(first.get(), R.id.loadNectAppButton)
        waitFor { Preferences.authNectInitialization.nectCaseId != null }
        val caseId = Preferences.authNectInitialization.nectCaseId!!
        // the identification service identifies the person; the app comes back to the finalize screen
        standIns.backend.identify(caseId)
        first.pause()
        if (returnByDeepLink) {
            val link = app.getString(R.string.deeplink_scheme) + "://" + app.getString(R.string.deeplink_host) + "/" + caseId
            first.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            first.resume()
            settle()
        } else {
            first.resume()
            settle()
            tap(first.get(), R.id.continueAction)
        }
        setPasscode(startedActivity(PasswordActivity::class.java))
        answerSafetyNetConsent(startedActivity(CheckBiometricRequirementsActivity::class.java), consentToSafetyNet)
        waitFor { Preferences.isRegistered }
        first.pause().stop().destroy()
    }

    /** The next start logs in with the passcode and loads master data and mailbox. */
    fun logIn(): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        enterPasscode(startedActivity(PasswordActivity::class.java))
        waitFor { Preferences.isLoggedIn && GlobalInsurantRepository.masterData != null && MailboxRepository.index != null }
        // the screen the login leads to (the welcome after the first login) is shown
        waitFor { !Preferences.isFirstLoginAfterRegistration }
        settle(10)
        return main
    }

    fun registerAndLogIn(): ActivityController<MainActivity> {
        register()
        return logIn()
    }

    /** The activity of that class the app started last (from any screen), created and resumed. */
    fun <T : Activity> startedActivity(type: Class<T>): T {
        val instrumentation = shadowOf(app)
        var intent: Intent? = null
        waitFor {
            intent = generateSequence { instrumentation.nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            intent != null
        }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The SafetyNet consent dialog, then (after SafetyNetImplementation's check) its result dialog. */
    fun answerSafetyNetConsent(activity: CheckBiometricRequirementsActivity, accept: Boolean) {
        val consent = waitForDialog { it.findViewById<View>(R.id.consentRadioGroup) != null }
        consent.findViewById<View>(if (accept) R.id.consentAccept else R.id.consentDecline).performClick()
        consent.findViewById<Button>(R.id.continueButton).performClick()
        settle()
        if (accept) {
            waitForDialog { it.findViewById<View>(R.id.imageResult) != null }.findViewById<Button>(R.id.continueButton).performClick()
            settle()
        }
        waitFor { activity.isFinishing }
    }

    /** answers the dialog shown last with its positive button */
    fun confirmDialog() {
        when (val dialog = ShadowDialog.getLatestDialog()) {
            is AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            is androidx.appcompat.app.AlertDialog -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            else -> error("no alert dialog: $dialog")
        }
        settle()
    }

    fun waitForDialog(which: (Dialog) -> Boolean): Dialog {
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && which(it) } != null }
        return ShadowDialog.getLatestDialog()
    }

    fun tap(activity: Activity, button: Int) = AppScreensTest.tapButton(activity, button, true)

    fun setPasscode(activity: Activity) {
        activity.findViewById<EditText>(iam.mobile.sdk.android.R.id.password_current)!!.setText(passcode)
        enterPasscode(activity)
    }

    fun enterPasscode(activity: Activity) {
        activity.findViewById<EditText>(iam.mobile.sdk.android.R.id.password_new)!!.setText(passcode)
        activity.findViewById<Button>(iam.mobile.sdk.android.R.id.password_continue_button)!!.performClick()
        settle()
    }

    /** waits as AppScreensTest does; alerts shown meanwhile are confirmed */
    fun waitFor(done: () -> Boolean) = AppScreensTest.waitFor(true, done)

    fun settle(steps: Int = 5) = AppScreensTest.settle(steps, true)

    companion object {
        const val PASSCODE = "Pass-4829"
    }
}

package de.fendevia.serviceapp.modules.ega

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.ibm.epa.client.model.document.Document
import com.ibm.epa.client.model.document.Metadata
import com.ibm.epa.client.model.document.MimeType
import com.ibm.health.epa.ui.di.baseEpaDeps
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieAnimationView
import com.elvatra.CkCrypt2
import com.ibm.health.contract.AppResultActivity
import com.ibm.health.contract.HealthEngine
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.engine.IBMHealthEngine
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.R
import de.fendevia.serviceapp.RegisteredUser
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.navigation.interfaces.Navigator.NavigationTarget
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication
import de.fendevia.serviceapp.testing.SmartHealthUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import standin.backend.StandIns
import standin.keystore.AndroidKeyStoreStandIn
import java.time.Duration

/**
 * Smart Health opens from the service app. The animation screen's checks (feature, master data, mail,
 * smarthealth/v2/configuration; they need a logged-in Smart user) end in EgaEpaLauncher.launchSmartHealth,
 * which hands over to the health container: HealthContainer.init builds the engine with the EGA and ePA
 * modules, HealthContainer.start logs in through AppResultActivity, and the engine's first screen is the
 * onboarding (LandingActivity). Leaving the onboarding logs out of Smart Health and returns to the app.
 * With Smart Health v2 off for the insurer (smarthealth/v2/configuration), the checks end on SmartHealthDisabledFragment.
 */
@RunWith(RobolectricTestRunner::class)
class SmartHealthLaunchTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var standIns: StandIns

    @Before
    fun setUp() {
        standIns = StandIns.start()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9f8e7d6c5b4a3921")
        Preferences.showRegisterInfoOnStart = false
        // the ePA SDK keeps its keys in the Android key store and gathers entropy from the accelerometer
        AndroidKeyStoreStandIn.install()
        val sensors = app.getSystemService(SensorManager::class.java)
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
    }

    @After
    fun tearDown() {
        standIns.close()
    }

    /**
     * From the launcher on the stand-ins alone a registered Smart user opens Smart Health, logs into both
     * records, and the main screen's tabs list what the stand-ins hold: the EGA's tabs its feature toggles turn on,
     * and on the patient record's tab the finding the user stored there.
     */
    @Test
    fun aRegisteredUserOpensSmartHealthAndItsTabsListTheRecords() {
        val health = SmartHealthUser(standIns)
        val main = health.openSmartHealth {
            // as the upload sheet sends it: a PDF with the date the user gave
            val finding = Metadata.forDocumentUpload("Laborbefund.pdf", MimeType.PDF).apply { creationTime = Instant.now() }
            val upload = CoroutineScope(Dispatchers.IO).async {
                baseEpaDeps.document.documentUploadUseCase().execute(listOf(Document(finding, "%PDF-1.4 Labor".toByteArray())))
            }
            health.user.waitFor { upload.isCompleted }
            upload.getCompletionExceptionOrNull()?.let { throw it }
        }

        val tabs = main.findViewById<TabLayout>(com.ibm.health.engine.R.id.ega_tab_layout_filter)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        val record = app.getString(com.ibm.health.epa.ui.R.string.epa_patient_record_tab_item_label)
        assertTrue(titles.toString(), titles.containsAll(listOf(app.getString(com.ibm.health.ega.ui.R.string.ega_tab_immunization_title), record)))
        tabs.getTabAt(titles.indexOf(record))!!.select()
        health.user.waitFor { shows(main.window.decorView, "Laborbefund") }
    }

    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text && view.isShown
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    @Test
    fun launchHandsOverToTheHealthContainerWhichOpensTheOnboarding() {
        val (_, landing) = openSmartHealth()

        assertTrue(HealthEngine.getInstance() is IBMHealthEngine)
        assertTrue(EgaModule.getInstance().config is HekEgaConfig)
        assertEquals("com.ibm.health.engine.landing.LandingActivity", landing.get().javaClass.name)
        assertEquals("Continue", landing.get().findViewById<TextView>(com.ibm.health.engine.R.id.ega_landing_action_button).text.toString())
        assertFalse(landing.get().isFinishing)
    }

    @Test
    fun leavingTheOnboardingLogsOutAndReturnsToTheApp() {
        val (login, landing) = openSmartHealth()

        @Suppress("DEPRECATION")
        landing.get().onBackPressed()

        // the logout brings the container's login screen back to the top, which returns to the app
        val logout = startedActivity(AppResultActivity::class.java.name)
        assertTrue(logout.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        login.newIntent(logout).resume()
        assertTrue(login.get().isFinishing)
        assertEquals(0, shadowOf(login.get()).resultCode)
        assertEquals(null, IBMHealthEngine.getInstance().loginTimeStamp)
    }

    @Test
    fun smartHealthV2OffShowsTheDisabledScreenInsteadOfTheContainer() {
        val user = RegisteredUser(standIns)
        try {
            val main = user.registerAndLogIn().get()
            standIns.backend.setSmartHealthV2Active(false)

            // Smart Health was activated on its teaser before: the menu's entry runs the animation screen's checks
            Preferences.isParticipatingEga = true
            main.navigator.navigateTo(NavigationTarget.OPEN_SMARTHEALTH)
            // Robolectric keeps the app's window invisible, so the intro's drawable is not told it is shown, as the
            // device's visible window tells it; once the intro has ended the checks' result is shown
            user.waitFor { main.findViewById<View>(R.id.introAnimationView)?.visibility == View.VISIBLE }
            main.findViewById<LottieAnimationView>(R.id.introAnimationView).drawable.setVisible(true, false)

            user.waitFor { main.supportFragmentManager.findFragmentByTag(SmartHealthDisabledFragment::class.java.name)?.isResumed == true }
            // no hand-off to the health container
            assertFalse(generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == AppResultActivity::class.java.name })
        } finally {
            CkCrypt2.setUnlockedForTests(false)
        }
    }

    /** Launches Smart Health from the start screen; returns the container's login screen and the landing. */
    private fun openSmartHealth(): Pair<ActivityController<AppResultActivity>, ActivityController<Activity>> {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        settle()

        // the animation screen's checks passed; the mail address is not verified yet: the person accepts it
        val communication = MasterDataCommunication("A123456780", "GP123456780", null, null, null, null, null, "erika@example.org")
        activity.lifecycleScope.launch { EgaEpaLauncher.launchSmartHealth(activity, communication, false, null) }
        shadowOf(Looper.getMainLooper()).idle()
        val mail = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.mail_verification_smart_health_new_mail_message, "erika@example.org"), shadowOf(mail).message.toString())
        mail.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()

        val login = Robolectric.buildActivity(AppResultActivity::class.java, startedActivity(AppResultActivity::class.java.name)).setup()
        settle()
        val landingIntent = startedActivity("com.ibm.health.engine.landing.LandingActivity")
        @Suppress("UNCHECKED_CAST")
        val landing = Robolectric.buildActivity(Class.forName(landingIntent.component!!.className) as Class<Activity>, landingIntent).setup()
        login.pause()
        return login to landing
    }

    /** The next started activity of that class, waiting up to 30 s for the work in the background. */
    private fun startedActivity(className: String): Intent {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            val intent = shadowOf(app).nextStartedActivity
            if (intent == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            } else if (intent.component?.className == className) {
                return intent
            }
        }
        throw AssertionError("$className not started")
    }

    private fun settle() {
        repeat(5) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // the host's su binary makes RootBeer report a rooted device
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
                ?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
        }
    }
}

// PENDING (not compiled): needs the health container (com.ibm.health.container) and modules/ega's HekEgaConfig,
// HekHealthContainer, which land with the EGA UI block, and EgaEpaLauncher.launchSmartHealth's hand-off
// (HealthContainer.init/start, see README app-modules). Moves to src/test/java with them.
package de.fendevia.serviceapp.modules.ega

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import com.ibm.health.contract.AppResultActivity
import com.ibm.health.contract.HealthEngine
import com.ibm.health.engine.IBMHealthEngine
import de.fendevia.serviceapp.MainActivity
import de.fendevia.serviceapp.data.repository.preferences.Preferences
import de.fendevia.serviceapp.network.service.secureStore.dto.MasterDataCommunication
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.StandIns
import java.time.Duration

/**
 * F1: Smart Health opens from the service app. The animation screen's checks (feature, master data, mail,
 * smarthealth/v2/configuration; they need a logged-in Smart user, A1) end in EgaEpaLauncher.launchSmartHealth,
 * which hands over to the health container: HealthContainer.init builds the engine with the EGA and ePA
 * modules, HealthContainer.start logs in through AppResultActivity, and the engine's first screen is the
 * onboarding (LandingActivity, F2).
 */
@RunWith(RobolectricTestRunner::class)
class SmartHealthLaunchTest {

    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun launchHandsOverToTheHealthContainerWhichOpensTheOnboarding() {
        StandIns.start().use {
            Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9f8e7d6c5b4a3921")
            Preferences.showRegisterInfoOnStart = false
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
            settle()

            // the animation screen's checks passed for a verified mail address
            val communication = MasterDataCommunication("A123456780", "GP123456780", null, null, null, null, null, "erika@example.org")
            activity.lifecycleScope.launch { EgaEpaLauncher.launchSmartHealth(activity, communication, true, null) }
            settle()

            assertTrue(HealthEngine.getInstance() is IBMHealthEngine)
            val login = startedActivity(AppResultActivity::class.java.name)
            Robolectric.buildActivity(AppResultActivity::class.java, login).setup()
            settle()

            val landing = startedActivity("com.ibm.health.engine.landing.LandingActivity")
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(landing.component!!.className) as Class<Activity>, landing)
                .setup().get()
            assertTrue(!screen.isFinishing)
        }
    }

    private fun startedActivity(className: String): Intent {
        var intent = shadowOf(app as android.app.Application).nextStartedActivity
        while (intent != null && intent.component?.className != className) {
            intent = shadowOf(app as android.app.Application).nextStartedActivity
        }
        return intent ?: throw AssertionError("$className not started")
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

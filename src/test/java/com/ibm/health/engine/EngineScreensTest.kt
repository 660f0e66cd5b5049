/*
 * Robolectric tests that drive the engine's own activities with no feature modules loaded. setUp
 * starts the engine through startTestEngine, keeps the consent store it returns, and records the
 * simple class name of each context handed to onTermsAccepted. Each test builds one activity,
 * clicks views by id, and then checks the activity it started next, the stored state or whether it
 * is finishing. The auth service is a proxy that throws on every call, so a screen that reaches it
 * fails the test.
 */
package com.ibm.health.engine

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.consents.commonConsent.CommonConsentBottomSheet
import com.ibm.health.engine.consents.termsConsent.TermsConsentActivity
import com.ibm.health.engine.landing.LandingActivity
import com.ibm.health.engine.landing.LandingScreenRepository
import com.ibm.health.engine.settings.MainSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.keystore.AndroidKeyStoreStandIn

/**
 * The engine shell's screens as the engine runs them: the landing pages, the terms consent and the
 * settings list.
 */
@RunWith(RobolectricTestRunner::class)
class EngineScreensTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    /**
     * Filled only by the onTermsAccepted callback; the terms test polls it to learn when the
     * asynchronous save has finished.
     */
    private val termsAccepted = mutableListOf<String>()
    private lateinit var consents: ConsentAcceptanceRepository

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        // The returned repository is the same instance the engine's config uses, so tests read
        // back exactly what the screens stored.
        consents = startTestEngine(application, notCalled(), onTermsAccepted = { termsAccepted += it.javaClass.simpleName })
    }

    @Test
    fun `landing pages are shown once and lead on to the terms`() {
        val host = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        // The host starts the landing screen for a result; Robolectric's shadow returns that
        // started intent without running it, so the test launches it itself.
        contractDeps.healthEngine.prepareModules(host)
        val landingIntent = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(LandingActivity::class.java.name, landingIntent.component?.className)

        val landing = Robolectric.buildActivity(LandingActivity::class.java, landingIntent).setup().get()
        landing.findViewById<MaterialButton>(R.id.ega_landing_action_button).performClick()

        // A single click on the action button marks the pages as seen, starts the terms screen and
        // finishes the landing activity.
        assertTrue(LandingScreenRepository(landing).haveBeenSeen)
        assertEquals(
            TermsConsentActivity::class.java.name,
            shadowOf(landing).nextStartedActivityForResult.intent.component?.className
        )
        assertTrue(landing.isFinishing)
    }

    @Test
    fun `accepting terms and privacy stores both served versions and hands on to the host`() {
        val terms = Robolectric.buildActivity(TermsConsentActivity::class.java).setup().get()
        val save = terms.findViewById<MaterialButton>(R.id.agb_consent_save_confirm)
        // Save begins disabled but already carries a label.
        assertTrue(!save.isEnabled && save.text.isNotBlank())
        // Each consent row holds its own ega_fs_checkbox; ticking only the terms row leaves save
        // disabled, so both rows must be ticked.
        terms.findViewById<android.view.View>(R.id.agb_consent_check_box_terms_conditions)
            .findViewById<android.view.View>(R.id.ega_fs_checkbox).performClick()
        assertEquals(false, save.isEnabled)
        terms.findViewById<android.view.View>(R.id.agb_consent_check_box_data_privacy)
            .findViewById<android.view.View>(R.id.ega_fs_checkbox).performClick()
        assertTrue(save.isEnabled)

        save.performClick()
        // Idles the main looper up to 100 rounds, sleeping 20 ms in each round while termsAccepted
        // is still empty, so the sleeping adds up to at most about two seconds.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (termsAccepted.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }

        // The expected strings are what the test TextRepository serves, the type's value plus
        // "-v2", so the stored version equals the served one.
        assertEquals("${ConsentTypeContent.TERMS_AND_CONDITIONS.value}-v2", consents.getLocalVersion(ConsentTypeContent.TERMS_AND_CONDITIONS))
        assertEquals("${ConsentTypeContent.DATA_PRIVACY.value}-v2", consents.getLocalVersion(ConsentTypeContent.DATA_PRIVACY))
        // The callback ran exactly once, and with the terms activity itself as its context.
        assertEquals(listOf("TermsConsentActivity"), termsAccepted)
        assertTrue(terms.isFinishing)
    }

    @Test
    fun `a consent sheet the system recreates closes instead of crashing`() {
        val controller = Robolectric.buildActivity(TermsConsentActivity::class.java).setup()
        // Opens the sheet inside the terms activity's fragment manager, which the assertion below
        // checks before the recreation.
        contractDeps.healthEngine.displayConsentBottomSheet(controller.get().navigator, ConsentTypeContent.CORE_DATA_AGREEMENT, true) {}
        assertTrue(controller.get().supportFragmentManager.fragments.any { it is CommonConsentBottomSheet })

        // recreate destroys and rebuilds the activity as a configuration change would; idling then
        // runs the fragment work still queued on the main looper.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        // the sheet and the overlay below it are gone
        assertTrue(controller.get().supportFragmentManager.fragments.isEmpty())
    }

    @Test
    fun `settings list the engine entries and the app version`() {
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.ega_main_settings_recycler)
        // With an empty module list, the adapter holds exactly four entries.
        assertEquals(4, list.adapter?.itemCount)
        assertTrue(
            settings.findViewById<TextView>(R.id.ega_main_settings_version).text.startsWith("Version ")
        )
    }
}

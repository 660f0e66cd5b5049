package com.ibm.health.engine

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.button.MaterialButton
import com.ibm.health.BaseHealthContractNavigators
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.HealthEngineConfig
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.contract.InfoContent
import com.ibm.health.contract.TextRepository
import com.ibm.health.contract.contractDeps
import com.ibm.health.engine.consents.ConsentAcceptanceRepositoryImpl
import com.ibm.health.engine.consents.termsConsent.TermsConsentActivity
import com.ibm.health.engine.errorhandling.EngineErrorHandler
import com.ibm.health.engine.landing.LandingActivity
import com.ibm.health.engine.landing.LandingScreenRepository
import com.ibm.health.engine.settings.MainSettingsActivity
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.keystore.AndroidKeyStoreStandIn
import java.lang.reflect.Proxy

/**
 * The engine shell's screens as the engine runs them: the landing pages, the terms consent and the
 * settings list.
 */
@RunWith(RobolectricTestRunner::class)
class EngineScreensTest {

    private val application: Application = ApplicationProvider.getApplicationContext()
    private val termsAccepted = mutableListOf<String>()
    private lateinit var consents: ConsentAcceptanceRepository

    /** The consent texts as the consent server serves them, each with its version. */
    private val consentServer = object : TextRepository {
        override fun getConsent(type: ConsentTypeContent) =
            Single.just(HtmlContentTransformation(type.name, "<p>${type.name}</p>", "${type.value}-v2"))

        override fun getConsentVersion(type: ConsentTypeContent) = Single.just("${type.value}-v2")
        override fun getExternalContentUrl(type: ConsentTypeContent) = "https://health.example.org/${type.value}"
        override fun getExternalInfoUrl(content: InfoContent) = "https://health.example.org/faq"
    }

    /** A module the screen under test never calls. */
    private inline fun <reified T> notCalled(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    companion object {
        private val appInitializer = initializer
    }

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        // The engine's start-up runs for each test's application; AndroidThreeTen takes only one
        // init a JVM and refuses the later ones (its time-zone data is then already there).
        initializer = object : Initializer {
            override fun init(scope: CoroutineScope, application: Application) {
                runCatching { appInitializer.init(scope, application) }
                    .onFailure { if (it.message != "Already initialized") throw it }
            }
        }
        val engine = IBMHealthEngine(
            scope = CoroutineScope(Dispatchers.Unconfined),
            application = application,
            modules = emptyList(),
            showConsentsEarly = true,
            dataImportAllowed = Single.just(false),
            authService = notCalled(),
            onTermsAccepted = { termsAccepted += it.javaClass.simpleName },
            showOnBoarding = true
        )
        HealthEngine.setInstance(engine)
        consents = ConsentAcceptanceRepositoryImpl(application)
        engine.configure(object : HealthEngineConfig {
            override val primaryCriticalErrorHandler = EngineErrorHandler
            override val textRepository = consentServer
            override val consentAcceptanceRepository = consents
            override val tabOrdering = emptyList<com.ibm.health.contract.tabs.FeatureTab>()
            override val domainWhitelist = setOf("health.example.org")
            override val healthContractNavigators = object : BaseHealthContractNavigators() {
                override fun consentNavigator(navigator: Navigator) = notCalled<com.ibm.health.contract.export.ConsentNavigator>()
            }
            override val showOnBoardingToolTips = false
            override val supportModule = notCalled<com.ibm.health.contract.SupportModule>()
            override val dataExportModule = notCalled<com.ibm.health.contract.DataExportModule>()
            override val terminationModule = notCalled<com.ibm.health.contract.TerminationModule>()
            override val legalModule = notCalled<com.ibm.health.contract.LegalModule>()
        })
    }

    @Test
    fun `landing pages are shown once and lead on to the terms`() {
        val host = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        contractDeps.healthEngine.prepareModules(host)
        val landingIntent = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(LandingActivity::class.java.name, landingIntent.component?.className)

        val landing = Robolectric.buildActivity(LandingActivity::class.java, landingIntent).setup().get()
        landing.findViewById<MaterialButton>(R.id.ega_landing_action_button).performClick()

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
        terms.findViewById<android.view.View>(R.id.agb_consent_check_box_terms_conditions)
            .findViewById<android.view.View>(R.id.ega_fs_checkbox).performClick()
        assertEquals(false, save.isEnabled)
        terms.findViewById<android.view.View>(R.id.agb_consent_check_box_data_privacy)
            .findViewById<android.view.View>(R.id.ega_fs_checkbox).performClick()
        assertTrue(save.isEnabled)

        save.performClick()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (termsAccepted.isNotEmpty()) return@repeat
            Thread.sleep(20)
        }

        assertEquals("${ConsentTypeContent.TERMS_AND_CONDITIONS.value}-v2", consents.getLocalVersion(ConsentTypeContent.TERMS_AND_CONDITIONS))
        assertEquals("${ConsentTypeContent.DATA_PRIVACY.value}-v2", consents.getLocalVersion(ConsentTypeContent.DATA_PRIVACY))
        assertEquals(listOf("TermsConsentActivity"), termsAccepted)
        assertTrue(terms.isFinishing)
    }

    @Test
    fun `settings list the engine entries and the app version`() {
        val settings = Robolectric.buildActivity(MainSettingsActivity::class.java).setup().get()
        val list = settings.findViewById<RecyclerView>(R.id.ega_main_settings_recycler)
        assertEquals(4, list.adapter?.itemCount)
        assertTrue(
            settings.findViewById<TextView>(R.id.ega_main_settings_version).text.startsWith("Version ")
        )
    }
}

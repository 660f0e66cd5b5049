/*
 * Sets up the engine for JVM tests the way a host would. notCalled builds interface proxies that
 * throw UnsupportedOperationException named after whichever method gets called. consentServer
 * answers every consent type with version "<value>-v2". startTestEngine first wraps the global
 * initializer, then builds an IBMHealthEngine, installs it as HealthEngine's instance and only
 * afterwards configures it. It returns the consent store it put into the config.
 */
package com.ibm.health.engine

import android.app.Application
import android.content.Context
import com.ibm.health.BaseHealthContractNavigators
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.HealthEngineConfig
import com.ibm.health.contract.HtmlContentTransformation
import com.ibm.health.contract.InfoContent
import com.ibm.health.contract.TextRepository
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.engine.consents.ConsentAcceptanceRepositoryImpl
import com.ibm.health.engine.errorhandling.EngineErrorHandler
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.reflect.Proxy

/** A module the screen under test never calls. */
inline fun <reified T> notCalled(): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        throw UnsupportedOperationException(method.name)
    } as T

/** The consent texts as the consent server serves them, each with its version. */
private val consentServer: TextRepository = object : TextRepository {
    // For a type whose value is "x", both the content's version and getConsentVersion give "x-v2",
    // so an accepted consent stores the served version.
    override fun getConsent(type: ConsentTypeContent) =
        Single.just(HtmlContentTransformation(type.name, "<p>${type.name}</p>", "${type.value}-v2"))

    override fun getConsentVersion(type: ConsentTypeContent) = Single.just("${type.value}-v2")
    override fun getExternalContentUrl(type: ConsentTypeContent) = "https://health.example.org/${type.value}"
    override fun getExternalInfoUrl(content: InfoContent) = "https://health.example.org/faq"
}

/**
 * Read once, when the file's top-level properties initialise, so each startTestEngine call wraps
 * the original initializer rather than the previous wrapper.
 */
private val appInitializer = initializer

/**
 * Starts the engine with no modules as a host does (engine, HealthEngine.setInstance, configure);
 * returns its consent store.
 */
fun startTestEngine(application: Application, authService: AuthService, onTermsAccepted: (Context) -> Unit = {}): ConsentAcceptanceRepository {
    // The engine's start-up runs for each test's application; AndroidThreeTen takes only one
    // init a JVM and refuses the later ones (its time-zone data is then already there).
    initializer = object : Initializer {
        // Any failure other than the "Already initialized" message is still rethrown.
        override fun init(scope: CoroutineScope, application: Application) {
            runCatching { appInitializer.init(scope, application) }
                .onFailure { if (it.message != "Already initialized") throw it }
        }
    }
    // With Dispatchers.Unconfined, coroutines started in this scope run on the calling thread
    // until they first suspend, so start-up work happens inside the test call. showOnBoarding is
    // true so that the landing pages can be shown.
    val engine = IBMHealthEngine(
        scope = CoroutineScope(Dispatchers.Unconfined),
        application = application,
        modules = emptyList(),
        showConsentsEarly = true,
        dataImportAllowed = Single.just(false),
        authService = authService,
        onTermsAccepted = onTermsAccepted,
        showOnBoarding = true
    )
    // Set before configure, in the same order a host uses.
    HealthEngine.setInstance(engine)
    val consents = ConsentAcceptanceRepositoryImpl(application)
    engine.configure(object : HealthEngineConfig {
        override val primaryCriticalErrorHandler = EngineErrorHandler
        override val textRepository = consentServer
        override val consentAcceptanceRepository = consents
        // No feature tabs, matching the empty module list.
        override val tabOrdering = emptyList<com.ibm.health.contract.tabs.FeatureTab>()
        override val domainWhitelist = setOf("health.example.org")
        override val healthContractNavigators = object : BaseHealthContractNavigators() {
            override fun consentNavigator(navigator: Navigator) = notCalled<com.ibm.health.contract.export.ConsentNavigator>()
        }
        override val showOnBoardingToolTips = false
        // Each of these modules, like the consent navigator above, is a throwing proxy; the
        // screens under test must never reach them.
        override val supportModule = notCalled<com.ibm.health.contract.SupportModule>()
        override val dataExportModule = notCalled<com.ibm.health.contract.DataExportModule>()
        override val terminationModule = notCalled<com.ibm.health.contract.TerminationModule>()
        override val legalModule = notCalled<com.ibm.health.contract.LegalModule>()
    })
    return consents
}

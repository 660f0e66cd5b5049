/*
 * Coordinates the app's embedded modules through onboarding, consent, login, main-tab display,
 * logout and account deletion. prepareModules starts a chain of four steps: the landing screen,
 * the terms screen, each module's prepare-login step, then each module's login. Each step is
 * either started for a result under RC_LOGIN or skipped straight to the next. Module callbacks
 * carry the module list and index, and call back into prepareLoginModuleAt or loginModuleAt to
 * advance. The visible module list is recomputed from the representative-login flag. The mutable
 * fields mainTabShown, pendingTabName and loginTimeStamp are shared with LoginModuleCallback and
 * cleared on logout.
 */
package com.ibm.health.engine

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.ensody.reactivestate.derived
import com.ensody.reactivestate.get
import com.ibm.health.common.logging.Lumber
import com.ibm.health.common.navigation.android.IntentDestination
import com.ibm.health.common.navigation.android.IntentNav
import com.ibm.health.common.navigation.android.Navigator
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.common.navigation.android.startActivityForResult
import com.ibm.health.common.android.utils.appVersion
import com.ibm.health.contract.AppResultActivityNav
import com.ibm.health.contract.CanStartNotificationCenterIntent
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.DataRequestFragmentProvider
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.EmbeddedTabEntry
import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.HealthEngineConfig
import com.ibm.health.contract.LoginTimestampNotSetException
import com.ibm.health.contract.RepresentativeBannerProvider
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.provider.ModuleDataProvider
import com.ibm.health.contract.receiver.ModuleDataReceiver
import com.ibm.health.engineDeps
import com.ibm.health.engine.consents.common.ConsentActivity
import com.ibm.health.engine.consents.commonConsent.CommonConsentBottomSheet
import com.ibm.health.engine.consents.termsConsent.RepresentativeTermsConsentActivityNav
import com.ibm.health.engine.consents.termsConsent.TermsConsentActivityNav
import com.ibm.health.engine.landing.LandingActivityNav
import com.ibm.health.engine.landing.LandingScreenRepository
import com.ibm.health.engine.settings.LegalInformationWebViewActivityNav
import com.ibm.health.engine.settings.dataexport.DataExportActivityNav
import com.ibm.health.engine.settings.help.HelpActivityNav
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.fileCleaner
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import org.threeten.bp.LocalTime

/**
 * IBMHealthEngine is an object that functions as a very top layer orchestrating all modules
 */
class IBMHealthEngine(
    val scope: CoroutineScope,
    internal val application: Application,
    internal val modules: List<EmbeddedModule>,
    internal val showConsentsEarly: Boolean,
    private val dataImportAllowed: Single<Boolean>,
    override val authService: AuthService,
    val onTermsAccepted: ((Context) -> Unit)? = null,
    val showOnBoarding: Boolean
) : HealthEngine {

    private var migrationMode = false
    override var isInMigrationMode: Boolean
        get() = migrationMode
        set(value) {
            migrationMode = value
        }

    override var egaModuleDataProvider: ModuleDataProvider? = null
    override var egaModuleDataReceiver: ModuleDataReceiver? = null
    override var epaModuleDataProvider: ModuleDataProvider? = null
    override var epaModuleDataReceiver: ModuleDataReceiver? = null

    /**
     * Set only by configure. Reading domainWhitelist, the terms check or clearTerms before that
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var config: HealthEngineConfig

    /**
     * Time of day of the login. While it is null, logoutDelay throws and shouldLogout returns
     * false. Both LoginModuleCallback and onAppLogoutRequest set it back to null.
     */
    override var loginTimeStamp: LocalTime? = null

    override fun isDataImportAllowed() = dataImportAllowed

    /**
     * Lazy, so the derived flow is created in scope on first access and re-evaluated whenever the
     * representative-login flag changes. With the flag on, only modules implementing
     * RepresentativeBannerProvider remain: for example, [A, B] where only B implements it gives
     * [B]. With the flag off, all modules are kept in their given order.
     */
    internal val embeddedModules: StateFlow<List<EmbeddedModule>> by lazy {
        scope.derived {
            val showOnlyRepresentativeModules = get(contractDeps.representativeLoginRepository.isRepresentativeLogin)
            modules.filter { !showOnlyRepresentativeModules || it is RepresentativeBannerProvider }
        }
    }

    init {
        initializer.init(scope, application)
    }

    /**
     * Set by LoginModuleCallback once the last module logs in, and cleared by onAppLogoutRequest.
     * It decides whether showMainTabActivityIn opens the tab screen directly or goes through the
     * launcher.
     */
    internal var mainTabShown = false
    /**
     * Tab to open when the login chain finishes. LoginModuleCallback passes it to
     * MainTabActivityNav and then clears it.
     */
    internal var pendingTabName: String? = null

    /**
     * Union of every visible module's domains and the configured ones, with duplicates dropped by
     * toSet. Needs configure to have run.
     */
    override val domainWhitelist: Set<String>
        get() =
            embeddedModules.value.flatMap { module -> module.domainWhitelist }
                .plus(config.domainWhitelist)
                .toSet()

    /**
     * App version followed by each non-null module version. For example, app 2.1 with module
     * versions 3.0 and null gives 2.1-3.0.
     */
    override val version: String
        get() = listOf(appVersion).plus(embeddedModules.value.mapNotNull { it.version }).joinToString("-")

    /**
     * Milliseconds left in the 15-minute window since the stored login time, read from the global
     * HealthEngine instance rather than from this object. A login at 10:00 checked at 10:05 gives
     * 900000 - 300000 = 600000; once the window has passed, the result is negative. Throws
     * LoginTimestampNotSetException when no time is stored.
     */
    override val logoutDelay: Long
        get() = HealthEngine.getInstance().loginTimeStamp?.let {
            val difference = LOGOUT_DELAY_IN_MILLIS - elapsedSince(it).toMillis()
            difference
        } ?: kotlin.run {
            throw LoginTimestampNotSetException()
        }

    /**
     * True once at least 900000 ms have passed since the stored login time. With no time stored,
     * it never signals logout.
     */
    override fun shouldLogout(): Boolean {
        return HealthEngine.getInstance().loginTimeStamp?.let {
            val difference = elapsedSince(it).toMillis()
            difference >= LOGOUT_DELAY_IN_MILLIS
        } ?: false
    }

    /**
     * Time elapsed since the given time of day, assuming a login before midnight counts from the
     * previous day.
     */
    private fun elapsedSince(loginTime: LocalTime): Duration {
        // Example: login at 23:50 with now at 00:10 gives -23h40m, and adding a day yields 20
        // minutes. The result therefore always lies between zero and just under one day.
        val elapsed = Duration.between(loginTime, LocalTime.now())
        return if (elapsed.isNegative) elapsed.plusDays(1) else elapsed
    }

    /**
     * Must be called before anything that reads config. Also installs the config's primary
     * critical error handler on SharedErrorHandler.
     */
    override fun configure(config: HealthEngineConfig) {
        this.config = config
        SharedErrorHandler.primaryCriticalErrorHandler = config.primaryCriticalErrorHandler
    }

    override fun loginModules(activity: AppCompatActivity) {
        // Starts at index 0 with the current visible module list, so that list must not be empty.
        loginModuleAt(activity, embeddedModules.value, 0)
    }

    /**
     * Starts the module's login screen for RC_LOGIN. The callback holds this same list and index,
     * so later steps walk this snapshot even if the visible modules change meanwhile.
     */
    internal fun loginModuleAt(activity: AppCompatActivity, modules: List<EmbeddedModule>, current: Int) {
        modules[current].let { module ->
            activity.startActivityForResult(
                module.provideLoginIntent(
                    activity,
                    LoginModuleCallback(modules, module, this, activity, current)
                ),
                RC_LOGIN
            )
        }
    }

    /**
     * A module that returns a prepare intent pauses the chain until its callback fires; a module
     * returning null is skipped at once. After the last module, loginModules restarts at index 0
     * from the current visible list rather than from this one.
     */
    internal fun prepareLoginModuleAt(activity: AppCompatActivity, modules: List<EmbeddedModule>, current: Int) {
        modules[current].let { module ->
            module.providePrepareLoginIntent(
                activity,
                PrepareLoginModuleCallback(modules, module, this, activity, current)
            )?.let {
                activity.startActivityForResult(it, RC_LOGIN)
            } ?: kotlin.run {
                if (modules.last() == module) {
                    loginModules(activity)
                } else {
                    prepareLoginModuleAt(activity, modules, current + 1)
                }
            }
        }
    }

    /**
     * Tab entries of all visible modules, in module order.
     */
    val tabEntries: List<EmbeddedTabEntry>
        get() = embeddedModules.value.map { it.tabEntries }.flatten()

    /**
     * Landing is shown only if it has not been seen yet, onboarding is enabled and the login is
     * not a representative one. When it is skipped, onBoardingFinish runs at once with success.
     */
    private fun AppCompatActivity.maybeShowLanding() {
        maybeShowOrSkipScreen(
            this,
            !LandingScreenRepository(this).haveBeenSeen
                    && showOnBoarding
                    && !contractDeps.representativeLoginRepository.isRepresentativeLogin.value,
            LandingActivityNav()
        ) { resultOk, _ ->
            onBoardingFinish(resultOk, this@maybeShowLanding)
        }
    }

    /**
     * Terms are shown only when consents are shown early and not all of them are accepted, using
     * the representative variant for representative logins. Skipping goes straight to
     * onTermsFinish with success.
     */
    private fun AppCompatActivity.maybeShowTerms() {
        maybeShowOrSkipScreen(
            this,
            showConsentsEarly && !config.consentAcceptanceRepository.areAllConsentsAccepted(),
            if (contractDeps.representativeLoginRepository.isRepresentativeLogin.value) {
                RepresentativeTermsConsentActivityNav()
            } else {
                TermsConsentActivityNav()
            }
        ) { resultOk, _ ->
            onTermsFinish(resultOk, this@maybeShowTerms)
        }
    }

    /**
     * Success moves on to the terms step; failure logs out with result code 0.
     */
    fun onBoardingFinish(resultOk: Boolean, activity: AppCompatActivity) =
        continueOrLogout(resultOk) {
            activity.maybeShowTerms()
        }

    /**
     * Success begins the prepare-login chain at the first visible module.
     */
    fun onTermsFinish(resultOk: Boolean, activity: AppCompatActivity) =
        continueOrLogout(resultOk) {
            prepareLoginModuleAt(activity, embeddedModules.value, 0)
        }

    /**
     * Clearing both the consents and the landing-seen flag lets a later prepareModules run show
     * both screens again, provided their other conditions hold.
     */
    override fun clearTerms(context: Context) {
        config.consentAcceptanceRepository.clearConsents()
        LandingScreenRepository(context).clear()
    }

    /**
     * Order of steps: modules are reset and representative state is cleared, terms are cleared,
     * then each module gets onAccountDeleted, and finally cleanFiles runs after the background
     * cleaning that reset started.
     */
    override suspend fun deleteAccount() {
        reset()
        clearTerms(application)
        embeddedModules.value.forEach {
            it.onAccountDeleted()
        }
        fileCleaner.cleanFiles()
    }

    /**
     * Clearing the representative flag makes embeddedModules recompute to the full module list.
     */
    override suspend fun reset() {
        Lumber.d { "LOGOUT - uninitializing ${javaClass.simpleName}" }
        embeddedModules.value.forEach { it.reset() }
        fileCleaner.cleanFilesInBackground()
        val representativeLoginRepository = contractDeps.representativeLoginRepository
        representativeLoginRepository.isRepresentativeLogin.set(false)
        representativeLoginRepository.representedKvnr.set("")
    }

    /**
     * If the tab screen was already shown, it is reopened in a new task with the requested tab.
     * Otherwise the flow goes back through the launcher activity, and tabName is not used.
     */
    override fun showMainTabActivityIn(activity: AppCompatActivity, tabName: String?) {
        if (mainTabShown) {
            engineDeps.activityNavigator.startActivity(
                IntentNav.withConfig(
                    MainTabActivityNav(tabName),
                    NewTaskFlagSetter.instance
                )
            )
        } else {
            HealthEngine.startLauncherActivity(activity)
        }
    }

    /**
     * Shared gate for the onboarding steps: only success continues, and anything else logs out
     * with result code 0.
     */
    private fun continueOrLogout(isResultOk: Boolean, nextScreen: () -> Unit) {
        if (isResultOk) {
            nextScreen()
        } else {
            onAppLogoutRequest(0)
        }
    }

    /**
     * Only begins the chain; every later step is triggered by a skip or a callback.
     */
    override fun prepareModules(activity: AppCompatActivity) {
        activity.maybeShowLanding()
    }

    /**
     * nextScreen runs only on the skip path, always with success. A shown screen is started for
     * RC_LOGIN, and its outcome is not handled by this method.
     */
    private fun maybeShowOrSkipScreen(
        activity: AppCompatActivity,
        show: Boolean,
        intentDestination: IntentDestination,
        nextScreen: (resultOk: Boolean, activity: AppCompatActivity) -> Unit
    ) {
        if (show) {
            activity.startActivityForResult(intentDestination, RC_LOGIN)
        } else {
            nextScreen(true, activity)
        }
    }

    override fun showDataExport(context: Context) {
        context.startActivity(DataExportActivityNav())
    }

    override fun showHelp(context: Context) {
        context.startActivity(HelpActivityNav())
    }

    override fun showWebView(context: Context, title: Int, url: String) {
        context.startActivity(LegalInformationWebViewActivityNav(title, url))
    }

    override fun onAppLogoutRequest(resultCode: Int) {
        // Runs asynchronously in scope, so the caller returns before reset finishes. mainTabShown
        // is cleared first. The result screen is then reached by navigating up to it, or started
        // when navigateUpTo reports false. The login time is cleared last.
        scope.launch {
            mainTabShown = false
            reset()
            if (!engineDeps.activityNavigator.navigateUpTo(AppResultActivityNav(resultCode))) {
                engineDeps.activityNavigator.startActivity(AppResultActivityNav(resultCode))
            }
            loginTimeStamp = null
        }
    }

    override fun displayConsentActivity(
        consentTypeContent: ConsentTypeContent,
        activity: AppCompatActivity,
        actionUri: String?
    ) {
        // Extras carry the optional action URI and the consent type value under fixed string keys.
        val intent = Intent(activity, ConsentActivity::class.java)
        if (actionUri != null) {
            intent.putExtra("action_uri", actionUri)
        }

        intent.putExtra(
            "CONSENT_ACTIVITY_TYPE_BUNDLE_KEY",
            consentTypeContent.value
        )

        // Only DATA_PRIVACY, EPA_MIGRATION and TERMS_AND_CONDITIONS are started, with
        // REQUEST_CODE_SHOW_CONSENT. Any other type throws IllegalArgumentException after the
        // intent has been built.
        when (consentTypeContent) {
            ConsentTypeContent.DATA_PRIVACY,
            ConsentTypeContent.EPA_MIGRATION,
            ConsentTypeContent.TERMS_AND_CONDITIONS -> activity.startActivityForResult(intent, REQUEST_CODE_SHOW_CONSENT)

            else -> throw IllegalArgumentException("Consent $consentTypeContent currently not supported")
        }
    }

    override fun displayConsentBottomSheet(
        navigator: Navigator,
        consentType: ConsentTypeContent,
        isCloseable: Boolean,
        consentCallback: (Boolean) -> Unit
    ) {
        // Pushes the sheet onto the given navigator; consentCallback is handed to the sheet's
        // factory.
        navigator.push(CommonConsentBottomSheet.newInstance(consentType, isCloseable, consentCallback))
    }

    /**
     * First visible module implementing the interface, or null if none does; recomputed on every
     * read.
     */
    val dataRequestFragmentProvider: DataRequestFragmentProvider? get() = embeddedModules.value.find { it is DataRequestFragmentProvider } as? DataRequestFragmentProvider

    val notificationCenterIntentStarter get() = embeddedModules.value.find { it is CanStartNotificationCenterIntent } as? CanStartNotificationCenterIntent

    companion object {
        /**
         * RC_LOGIN is shared by the landing, terms, prepare-login and login screens.
         */
        private const val RC_LOGIN = 6534
        private const val REQUEST_CODE_SHOW_CONSENT = 1000
        /**
         * 15 minutes in milliseconds.
         */
        private const val LOGOUT_DELAY_IN_MILLIS = 900000L

        /**
         * Fails when no engine is registered, or when the registered one is another HealthEngine
         * implementation.
         */
        fun getInstance(): IBMHealthEngine =
            HealthEngine.getInstance() as? IBMHealthEngine
                ?: error("IBMHealthEngine not initialized")
    }
}

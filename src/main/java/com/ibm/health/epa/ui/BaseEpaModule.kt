/*
 * Plugs the ePA client into a host health engine as an embedded module, supplying its tab,
 * service, settings, notification and consent entries and the intents for its login flows. One
 * subclass is registered in the companion. The constructor initialises the Epa client, and
 * `init(epaConfig)` then sets up the authentication handler, consent repository, data exchange and
 * error handler. Login and prepare-login callbacks handed in by the host are kept in fields until
 * the started activities report back through `onLoginSuccess`, `publishLogoutOrFail` or
 * `onPrepareLoginDone`. `reset` and `onAccountDeleted` tear session and client state down again.
 */
package com.ibm.health.epa.ui

import android.app.Application
import android.content.Intent
import android.text.Spanned
import androidx.fragment.app.FragmentActivity
import com.ensody.reactivestate.MutableValueFlow
import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.Epa
import com.ibm.health.common.logging.Lumber
import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.common.navigation.android.startActivity
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.contract.EmbeddedSettingEntry
import com.ibm.health.contract.EmbeddedTabEntry
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.contract.RepresentativeBannerProvider
import com.ibm.health.contract.components.ModuleConsentEntry
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.contract.components.OpenSourceLibraryEntry
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.features.FeaturePromotionSource
import com.ibm.health.contract.features.SectionPromotionSource
import com.ibm.health.epa.ui.common.errorhandling.EpaErrorHandler
import com.ibm.health.epa.ui.consent.ConsentService
import com.ibm.health.epa.ui.consent.datasource.ConsentDataSource
import com.ibm.health.epa.ui.consent.datasource.internalOverrideConsentDataSource
import com.ibm.health.epa.ui.consent.mapper.ConsentDTOMapper
import com.ibm.health.epa.ui.consent.repository.ConsentRepository
import com.ibm.health.epa.ui.consent.repository.ConsentRepositoryImpl
import com.ibm.health.epa.ui.consent.usecases.GetConsentHistoryEntriesUseCase
import com.ibm.health.epa.ui.consent.usecases.SyncLocalConsentsUseCase
import com.ibm.health.epa.ui.di.baseEpaDeps
import com.ibm.health.epa.ui.document.list.DocumentsListFragment
import com.ibm.health.epa.ui.document.upload.type.DocumentTypeSelectionBottomSheet
import com.ibm.health.epa.ui.licenses.GetOpenSourceEntriesUseCase
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.EpaSessionChecker
import com.ibm.health.epa.ui.login.tiggerepalogin.TriggerEpaLoginActivity
import com.ibm.health.epa.ui.notification.GetNotificationListUseCase
import com.ibm.health.epa.ui.prepareLogin.EpaPrepareLoginActivity
import com.ibm.health.epa.ui.provider.EpaModuleDataProvider
import com.ibm.health.epa.ui.receiver.EpaModuleDataReceiver
import com.ibm.health.epa.ui.settings.SettingsActivityNav
import com.ibm.health.ui.HuiLoadingNotification
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Base Module for ePA
 */
abstract class BaseEpaModule(application: Application, scope: CoroutineScope) : EmbeddedModule,
        RepresentativeBannerProvider {
    /**
     * Holds one module per process; `init` overwrites any earlier module, and `getInstance` throws
     * IllegalStateException until `init` has run.
     */
    companion object {

        private var module: BaseEpaModule? = null

        val instance: BaseEpaModule
            @JvmName("instance") get() = getInstance()

        fun getInstance(): BaseEpaModule {
            return module
                    ?: throw IllegalStateException("EpaModule.instance is null. Did you forget to call EpaModule.init()?")
        }

        fun init(epaModule: BaseEpaModule) {
            module = epaModule
        }
    }

    /**
     * Set by the provide*Intent methods and cleared before being invoked, so each stored callback
     * runs at most once; a second provide call before completion replaces the first callback.
     */
    private var loginCompletion: ((EmbeddedModule.AppStatus) -> Unit)? = null
    private var prepareLoginCompletion: ((Boolean) -> Unit)? = null

    /**
     * These dependencies are resolved on first use, not in the constructor, so the `baseEpaDeps`
     * graph is only touched once a member needs it.
     */
    private val notificationListUseCase by lazy { baseEpaDeps.notificationListUseCase() }

    private val scope: CoroutineScope = scope

    private val epaModuleDataProvider by lazy {
        baseEpaDeps.dataExchange.epaModuleDataProvider()
    }
    private val epaModuleDataReceiver by lazy {
        baseEpaDeps.dataExchange.epaModuleDataReceiver()
    }

    private val openSourceEntriesUseCase by lazy {
        baseEpaDeps.getOpenSourceEntriesUseCase()
    }

    private val consentHistoryEntriesUseCase: GetConsentHistoryEntriesUseCase by lazy {
        baseEpaDeps.consent.consentHistoryEntriesUseCase
    }

    private val consentAcceptanceRepository: ConsentAcceptanceRepository by lazy {
        contractDeps.consentAcceptanceRepository
    }

    /**
     * The checker runs in the module's scope and is disposed in `reset`; because it is lazy, it is
     * created when `init` builds the authentication handler.
     */
    private val sessionChecker by lazy {
        EpaSessionChecker(this.scope)
    }

    /**
     * Runs during construction, before any Epa.instance call in this class.
     */
    init {
        // Every later `Epa.instance` read in this class, such as `applyAccessGatewayFqdn` and
        // `version`, depends on this having run.
        Epa.init(application)
    }

    /**
     * The subclass provides this property, so it is not yet initialised while this base
     * constructor runs. That is why the members that read it are lazy or getters.
     */
    abstract val config: EpaConfig

    override val promotedFeatures: List<FeaturePromotionSource> by lazy { config.promotedFeatures() }

    override val promotedSections: List<SectionPromotionSource> by lazy { config.promotedSections() }

    /**
     * `notificationCenterEntries` passes this module to the use case, which builds the list.
     */
    override val notificationCenterConfig: EmbeddedModule.NotificationCenterConfig = object : EmbeddedModule.NotificationCenterConfig {
        override fun notificationCenterEntries(): Single<List<NotificationCenterEntry>> {
            return notificationListUseCase.execute(this@BaseEpaModule)
        }

        override fun onMarkAsReadAction(entries: List<NotificationCenterEntry>): Completable {
            // The `entries` argument is not passed on; the repository call takes no parameters.
            return rxCompletable { baseEpaDeps.loginNotificationRepository.markAsRead() }
        }

        // Each read builds a new flow starting at 0, so a value set through one read is not seen
        // by the next.
        override val unreadCount: MutableValueFlow<Int>
            get() = MutableValueFlow(0)
    }

    override val domainWhitelist: Set<String> by lazy {
        emptySet()
    }

    /**
     * Called from `init` and again after the configuration reset in `onAccountDeleted`, so the
     * gateway host is set again.
     */
    private fun applyAccessGatewayFqdn() {
        Epa.instance.configuration.accessGatewayFqdn = config.accessGatewayFqdn
    }

    override val representativeBannerInfo: Spanned
        get() = baseEpaDeps.representativeBannerInfo

    /**
     * Each read builds a new list. The constructor reference creates a new bottom sheet whenever
     * the host asks for one.
     */
    override val serviceEntries: List<EmbeddedServiceEntry>
        get() = listOf(
                EmbeddedServiceEntry(
                        R.string.epa_upload_document_popup_item_label,
                        R.drawable.ega_common_ic_document,
                        R.color.ega_hui_brandBase,
                        ::DocumentTypeSelectionBottomSheet
                )
        )

    /**
     * The creator runs only when the user opens the entry and starts the settings activity from
     * the calling activity.
     */
    override val settingEntries: List<EmbeddedSettingEntry>
        get() = listOf(
                EmbeddedSettingEntry.createIntentEntry(
                        stringId = R.string.epa_patient_record_settings_title,
                        iconResId = R.drawable.epa_ic_document_settings,
                        creator = { activity ->
                            activity.startActivity(SettingsActivityNav())
                        }
                )
        )

    override val tabEntries: List<EmbeddedTabEntry>
        get() = listOf(
                EmbeddedTabEntry(
                        R.string.epa_patient_record_tab_item_label,
                        EpaFeatureTab.EPA_DOCUMENT
                ) {
                    // A new fragment is built on each call, so no fragment instance is shared
                    // between tab creations.
                    DocumentsListFragment()
                }
        )

    /**
     * For example, a product version of 1.2 yields "ePA-1.2".
     */
    override val version: String
        get() = "ePA-" + Epa.instance.productInformation.productVersion

    /**
     * The order matters: the gateway host is applied to the already-initialised client first. Next
     * the authentication handler singleton is registered, which `reset` later fetches through
     * getInstance, and only then the consent repository.
     */
    open fun init(epaConfig: EpaConfig) {

        applyAccessGatewayFqdn()

        EpaAuthenticationHandler.init(
                EpaAuthenticationHandler(
                        scope,
                        config.alviHost,
                        config.alviPort,
                        ActivityNavigator(),
                        consentAcceptanceRepository,
                        baseEpaDeps.login.epaLoginRepository(),
                        baseEpaDeps.login.sessionState,
                        SyncLocalConsentsUseCase(consentAcceptanceRepository),
                        baseEpaDeps.loginNotificationRepository,
                        sessionChecker,
                        baseEpaDeps.navigators.authenticationNavigator()
                )
        )

        // An override data source, when set, replaces the service-backed one. Otherwise the
        // backend host is "consent-management-backend." followed by the environment's base domain.
        ConsentRepository.init(
                ConsentRepositoryImpl(
                        baseEpaDeps.consent.consentConverter,
                        internalOverrideConsentDataSource
                            ?: ConsentDataSource(
                                    ConsentService(
                                            baseEpaDeps.epaSessionClient,
                                            "consent-management-backend.${config.environment.baseDomain}"
                                    ),
                                    ConsentDTOMapper()
                            )
                )
        )
        // Reading these lazy properties creates the provider and receiver, and the host engine
        // gets them here.
        contractDeps.healthEngine.epaModuleDataProvider = epaModuleDataProvider
        contractDeps.healthEngine.epaModuleDataReceiver = epaModuleDataReceiver
        // Adds the ePA handler to the shared error handling.
        SharedErrorHandler.registerErrorHandler(EpaErrorHandler)
    }

    /**
     * Does nothing when no login callback is pending.
     */
    fun onLoginSuccess() {
        loginCompletion?.let {
            loginCompletion = null
            it.invoke(EmbeddedModule.AppStatus.LoggedIn)
        }
    }

    override fun onActivityResult(activity: HealthEngineActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        // not handling activity results atm
    }

    /**
     * The message is built inside a lambda, so the logger can skip building it.
     */
    override fun onMainActivityCreated(activity: HealthEngineActivity) {
        Lumber.d { getMainActivityCreatedMessage() }
    }

    /**
     * The ePA screens show their own progress, so the host's loading view is left alone.
     */
    override fun subscribeOnProgress(huiLoadingNotification: HuiLoadingNotification, activity: FragmentActivity) {
    }

    override fun onMainActivityStarted(activity: HealthEngineActivity) {
        super.onMainActivityStarted(activity)
    }

    /**
     * Follows the same take-and-clear pattern as `onLoginSuccess`, passing the prepare-login
     * result to the callback kept by `providePrepareLoginIntent`.
     */
    fun onPrepareLoginDone(success: Boolean) {
        prepareLoginCompletion?.let {
            prepareLoginCompletion = null
            it.invoke(success)
        }
    }

    /**
     * Wraps the suspending use case in a Single, which runs it for each subscriber.
     */
    override fun provideConsentList(): Single<List<ModuleConsentEntry>> = rxSingle {
        consentHistoryEntriesUseCase.execute()
    }

    override fun provideLoginIntent(
            activity: FragmentActivity,
            completion: (EmbeddedModule.AppStatus) -> Unit
    ): Intent {
        // The host starts the returned intent. The outcome comes back through `onLoginSuccess` or
        // `publishLogoutOrFail`, which consume this callback.
        loginCompletion = completion

        return Intent(activity, TriggerEpaLoginActivity::class.java)
    }

    override fun provideOpenSourceLibraries(): Single<List<OpenSourceLibraryEntry>> =
            openSourceEntriesUseCase.execute()

    override fun providePrepareLoginIntent(
            activity: FragmentActivity,
            completion: (Boolean) -> Unit
    ): Intent {

        // Consumed later by `onPrepareLoginDone`.
        prepareLoginCompletion = completion

        return Intent(activity, EpaPrepareLoginActivity::class.java)
    }

    /**
     * With a pending login callback, the code is reported to it as LoginFailed. With none, the
     * call counts as a logout and the host engine is asked to log the app out with the same code.
     */
    fun publishLogoutOrFail(resultCode: Int) {
        loginCompletion?.let {
            loginCompletion = null
            it.invoke(EmbeddedModule.AppStatus.LoginFailed(resultCode))
        } ?: run {
            contractDeps.healthEngine.onAppLogoutRequest(resultCode)
        }
    }

    private fun getMainActivityCreatedMessage() = "onMainActivityCreated"

    private fun getLogoutMessage(module: BaseEpaModule) = "LOGOUT - uninitializing ${module.javaClass.simpleName}"

    /**
     * Depends on `init` having registered the authentication handler. It logs out first, then
     * stops the session checker, then clears the stored session token.
     */
    override suspend fun reset() {
        Lumber.d { getLogoutMessage(this) }

        EpaAuthenticationHandler.getInstance().logout()

        sessionChecker.dispose()

        baseEpaDeps.login.epaSessionDelegate.sessionToken = null
    }

    /**
     * Runs on the IO dispatcher. The stored login is cleared, then the client logout and the
     * configuration reset are each awaited in turn. Only after that is the gateway host set again,
     * so the reset does not leave it unset.
     */
    override suspend fun onAccountDeleted() {
        withContext(dispatchers.io) {
            baseEpaDeps.login.epaLoginRepository().clearAuthLogin()
            Epa.instance.authentication.logOut().await()
            Epa.instance.configuration.reset().await()

            applyAccessGatewayFqdn()
        }
    }
}

/*
 * Connects the embedded health-record screens to the host app through EmbeddedModule and
 * DataRequestFragmentProvider. Constructing it fills the global egaDeps container, and init must
 * run next: it picks the backend config provider, starts a cache-clearing collector, and registers
 * the error handler and activity-lifecycle hooks, while later calls read the config it stores.
 * Host callbacks for the main activity start Rx subscriptions held in disposables, which the
 * lifecycle hook clears when a HealthEngineActivity is destroyed. Login outcomes go both to a
 * one-shot handler set by provideLoginIntent and to the loginResults shared flow that reLogin
 * waits on. The companion holds the single instance that other code reaches through getInstance.
 */
package com.ibm.health.ega.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.health.common.logging.Lumber
import com.ibm.health.common.navigation.android.NavigatorOwner
import com.ibm.health.contract.AppResultActivityNav
import com.ibm.health.contract.DataRequestFragmentProvider
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.contract.EmbeddedSettingEntry
import com.ibm.health.contract.EmbeddedTabEntry
import com.ibm.health.contract.HealthEngineActivity
import com.ibm.health.contract.components.ModuleConsentEntry
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.contract.components.OpenSourceLibraryEntry
import com.ibm.health.contract.components.progress.Progress
import com.ibm.health.contract.components.progress.ProgressDistributor
import com.ibm.health.contract.components.progress.ProgressStatus
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.features.FeaturePromotionSource
import com.ibm.health.contract.features.SectionPromotionSource
import com.ibm.health.ega.ui.app2app.App2AppConsentBottomSheet
import com.ibm.health.ega.ui.app2app.DeepLinkHandler
import com.ibm.health.ega.ui.app2app.DeeplinkRequest
import com.ibm.health.ega.ui.app2app.EncryptionExchangeActivity
import com.ibm.health.ega.ui.authentication.login.LoginActivity
import com.ibm.health.ega.ui.authentication.ui.AuthenticationActivity
import com.ibm.health.ega.ui.authentication.ui.RegistrationState
import com.ibm.health.ega.ui.authentication.ui.authcode.AuthCodeActivity
import com.ibm.health.ega.ui.common.errorhandling.EgaErrorHandler
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.config.EgaConfigProvider
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.datasourceselection.DataSourcePresentation
import com.ibm.health.ega.ui.datarequest.datasourceselection.DataSourceSelectionFragment
import com.ibm.health.ega.ui.datarequest.datasourceselection.checkIfEnabled
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolSelectionBottomSheet
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolSelectionFragment
import com.ibm.health.ega.ui.di.EgaDependencies
import com.ibm.health.ega.ui.di.egaDeps
import com.ibm.health.ega.ui.home.servicetypes.repository.ServiceTypesRepository
import com.ibm.health.ega.ui.notification.NotificationChannelManager
import com.ibm.health.ega.ui.timeline.TimelineFragment
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ui.CommonBaseActivity
import com.ibm.health.ui.HuiLoadingNotification
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.errorhandling.SharedErrorHandler
import com.ibm.health.ui.util.fileCleaner
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EgaModule(
    private val application: Application,
    private val scope: CoroutineScope,
    val handleConsentsSilently: Boolean
) : EmbeddedModule, DataRequestFragmentProvider {

    /**
     * When non-null, whatever its value, publishLogoutOrFail resets it, drops the login handler
     * unreported and asks the host to log out instead of reporting LoginFailed.
     */
    var userAcceptedMigration: Boolean? = null
    /**
     * One-shot handler stored by provideLoginIntent; each publish method invokes it at most once
     * and then drops it.
     */
    private var loginCompletion: ((EmbeddedModule.AppStatus) -> Unit)? = null
    /**
     * Holds the subscriptions started for the main activity; it is cleared rather than disposed
     * when a HealthEngineActivity is destroyed, so later subscriptions can still be added to it.
     */
    private val disposables = CompositeDisposable()

    private var terminationDisposables: CompositeDisposable? = null
    var isInTerminationMode: Boolean = false

    /**
     * Set by init; reading it earlier throws UninitializedPropertyAccessException, which affects
     * provideLoginIntent, reLogin and the promoted lazies.
     */
    lateinit var config: EgaConfig
        private set

    /**
     * Runs at construction, so egaDeps is available before init and before any use case lookup;
     * building a second EgaModule replaces the container.
     */
    init {
        // Filling the dependency container
        egaDeps = EgaDependencies(scope, application)
    }

    /**
     * Must run before any host callback that reads config. Without a configuration service the
     * default DEV provider is installed; otherwise the service is invoked right now and its
     * environment and OAuth client config are captured in a new provider, but if it returns null
     * no provider is set here.
     */
    fun init(egaConfig: EgaConfig) {
        config = egaConfig
        if (egaConfig.egaConfigurationService == null) {
            EgaConfigProvider.setConfigProvider(DefaultBackendConfigProvider)
        } else {
            egaConfig.egaConfigurationService?.invoke()?.let {
                EgaConfigProvider.setConfigProvider {
                    EgaConfigProvider.EgaBackendConfig(it.environment, it.egaOAuthClientConfig)
                }
            }
        }
        // The collector lives as long as scope does; on each file cleanup event it clears the
        // document cache and waits for that to finish before taking the next event.
        scope.launch {
            fileCleaner.cleanupEvents.collect {
                egaDeps.document.interactor().clearCache().await()
            }
        }
        SharedErrorHandler.registerErrorHandler(EgaErrorHandler)
        // Needed so that destroying activities clears clipboard data and the module's
        // subscriptions; see applicationCallbackHandler.
        application.registerActivityLifecycleCallbacks(applicationCallbackHandler)
    }

    /**
     * Runs on the IO dispatcher and awaits each step, so caches are cleared only after all user
     * data is wiped; a failure in the wipe skips the cache clearing and propagates.
     */
    override suspend fun onAccountDeleted() = withContext(dispatchers.io) {
        wipeAllUsersUseCase().execute().await()
        clearCacheUseCase().execute().await()
    }

    override fun onActivityResult(
        activity: HealthEngineActivity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only the two request codes declared in the companion are handled; a result other than
        // RESULT_OK, a missing extra or another request code does nothing.
        when (requestCode) {
            RESULT_OPEN_SELECT_DATA_POOL -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.extras?.getString(DATA_POOL_UNCHECK)?.let {
                        // from yields a nullable DataPool, and a null opens no selection sheet.
                        DataPool.from(it)?.let { pool -> openDataPoolSelection(activity, pool) }
                    }
                }
            }
            RESULT_NOTIFICATION_CENTER -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.extras?.getString(NOTIFICATION_TYPE_NAME)?.let {
                        // The extra holds a TimelineFilter name; the tab is addressed by that
                        // filter's title string, the same resource timelineTab uses as the tab
                        // label.
                        activity.navigateToTab(
                            activity.getString(TimelineFilter.fromName(it).titleStringRes)
                        )
                    }
                }
            }
        }
    }

    /**
     * Every subscription started here goes into disposables and is cleared when a
     * HealthEngineActivity is destroyed; the module data receiver and provider are handed to the
     * host engine on each main activity creation.
     */
    override fun onMainActivityCreated(activity: HealthEngineActivity) {
        notificationActions().refreshLocalNotifications()
        NotificationChannelManager(activity).createNotificationChannels()
        notificationActions().configureNotifications()
        // The activity itself serves as the ProgressDistributor that receives progress from
        // loading KvConnect messages.
        subscribeKvConnectMessages(activity)
        subscribeRegistration(activity)
        subscribeMedplanConsent(activity)
        contractDeps.healthEngine.egaModuleDataReceiver = moduleDataReceiver()
        contractDeps.healthEngine.egaModuleDataProvider = moduleDataProvider()
    }

    override fun onMainActivityStarted(activity: HealthEngineActivity) {
        // Checked on each main activity start; when the feature is active, request kinds other
        // than Authorization and Data are ignored.
        DeepLinkHandler.request?.let { request ->
            // without the app-to-app feature only a hint dialog is shown
            if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.APP2APP)) {
                if (request is DeeplinkRequest.Authorization)
                    showConsentSheet(activity)
                else if (request is DeeplinkRequest.Data)
                    activity.startActivity(EncryptionExchangeActivity.createIntent(activity))
            } else {
                showAppNotActivatedDialog(activity, request.packageName)
            }
        }
    }

    override fun provideConsentList(): Single<List<ModuleConsentEntry>> {
        return consentHistoryUseCase().execute()
    }

    override fun provideDataRequestFragment(): Fragment {
        // Source selection is offered if at least one DataSourceType is enabled; otherwise the
        // user goes straight to data pool selection.
        return if (DataSourcePresentation.DataSourceType.values().any { it.checkIfEnabled() }) {
            DataSourceSelectionFragment()
        } else {
            DataPoolSelectionFragment()
        }
    }

    override fun provideLoginIntent(
        activity: FragmentActivity,
        appStatusHandler: (EmbeddedModule.AppStatus) -> Unit
    ): Intent {
        // Overwrites any earlier handler, so only the latest caller learns the outcome; the store
        // wipe below blocks the calling thread until it completes.
        loginCompletion = appStatusHandler

        // Wipe temporary master store
        egaDeps.temporaryMasterStore.wipe().blockingGet()

        // A configuration service selects the auth-code flow; without one LoginActivity is
        // started.
        return if (config.egaConfigurationService != null) {
            AuthCodeActivity.createIntent(activity)
        } else {
            LoginActivity.createIntent(false, activity)
        }
    }

    override fun provideOpenSourceLibraries(): Single<List<OpenSourceLibraryEntry>> {
        return openSourceEntriesUseCase().execute()
    }

    /**
     * Emits Success for any reLogin waiting on loginResults, then notifies and drops the handler
     * from provideLoginIntent.
     */
    internal fun publishLoginSuccessful() {
        loginResults.tryEmit(EgaLoginResult.Success)
        loginCompletion?.invoke(EmbeddedModule.AppStatus.LoggedIn)
        loginCompletion = null
    }

    /**
     * Always emits Failure first. With userAcceptedMigration set, the handler is dropped
     * unreported and the host is asked to log out; otherwise a pending handler gets
     * LoginFailed(resultCode), and only when none is set does the host receive the logout request.
     */
    internal fun publishLogoutOrFail(resultCode: Int) {
        loginResults.tryEmit(EgaLoginResult.Failure(EgaUiException()))

        if (userAcceptedMigration != null) {
            loginCompletion = null
            userAcceptedMigration = null
            contractDeps.healthEngine.onAppLogoutRequest(resultCode)
        } else {
            // invoke returns Unit, which is non-null, so the elvis branch runs only when
            // loginCompletion is null.
            loginCompletion?.invoke(
                EmbeddedModule.AppStatus.LoginFailed(resultCode)
            ).also {
                loginCompletion = null
            } ?: run {
                contractDeps.healthEngine.onAppLogoutRequest(resultCode)
            }
        }
    }

    /**
     * Signs out only a session that is not already SignedOut, then clears caches, all on IO;
     * errors from these steps are logged and not rethrown.
     */
    override suspend fun reset() {
        Lumber.d { logoutMessage() }
        try {
            withContext(dispatchers.io) {
                // Takes only the first state that connect() emits.
                val sessionState = sessionInteractor().connect().awaitFirst()

                if (sessionState != SessionState.SignedOut) {
                    sessionInteractor().signOut()
                }
                clearCacheUseCase().execute().await()
            }
        } catch (error: Throwable) {
            Lumber.e(error)
        }
    }

    /**
     * Computed on first access and kept for the module's lifetime.
     */
    override val domainWhitelist: Set<String> by lazy {
        domainWhitelistUseCase().execute()
    }

    /**
     * Lazy, so init must have set config before the first access; the result stays fixed
     * afterwards.
     */
    override val promotedFeatures: List<FeaturePromotionSource> by lazy { config.promotedFeatures() }

    override val promotedSections: List<SectionPromotionSource> by lazy { config.promotedSections() }

    /**
     * unreadCount asks the use case on every read instead of keeping the flow.
     */
    override val notificationCenterConfig = object : EmbeddedModule.NotificationCenterConfig {
        override val unreadCount: StateFlow<Int>
            get() = unreadCountUseCase().getUnreadCount()
        override fun notificationCenterEntries(): Single<List<NotificationCenterEntry>> = listNotificationEntriesUseCase().execute(this@EgaModule)
        override fun onMarkAsReadAction(entries: List<NotificationCenterEntry>): Completable = markAsReadUseCase().markAsRead(entries)
    }

    /**
     * Builds a new repository and blocks the caller until the list loads, on every read.
     */
    override val serviceEntries: List<EmbeddedServiceEntry>
        get() = ServiceTypesRepository().list().blockingGet()

    /**
     * Rebuilt on each read. An entry is dropped only when the delegate returns a non-empty
     * exclusion list containing its stringId; with no delegate or a null list both entries stay.
     * For example, excluding the profile title id leaves only the notification entry.
     */
    override val settingEntries: List<EmbeddedSettingEntry>
        get() = listOf(
            EmbeddedSettingEntry.createIntentEntry(
                R.string.ega_settings_profile_title,
                R.drawable.ega_ic_settings_profile,
                ProfileNavigator
            ),
            EmbeddedSettingEntry.createIntentEntry(
                R.string.ega_settings_notification_title,
                R.drawable.ega_ic_settings_notifications,
                NotificationNavigator
            )
        ).filterNot { settingsEntry ->
            DelegateRegistry.delegate?.excludedSettingsItems()?.let { excludedSettings ->
                excludedSettings.isNotEmpty() && excludedSettings.any { it.stringId == settingsEntry.stringId }
            } == true
        }

    /**
     * Rebuilt on each read in this fixed order; filterEnabledTab turns tabs of inactive features
     * into null and listOfNotNull drops them. For example, with only TIMELINE and MEDICATION
     * active the list holds the all-timeline tab followed by the medication tab.
     */
    override val tabEntries: List<EmbeddedTabEntry>
        get() = listOfNotNull(
            filterEnabledTab(
                timelineTab(TimelineFilter.ALL, EgaFeatureTab.ALL),
                EgaFeature.TIMELINE
            ),
            filterEnabledTab(
                EmbeddedTabEntry(
                    R.string.ega_cases_label,
                    EgaFeatureTab.MEDICAL_CASE,
                    MedicalCaseTabFactory
                ),
                EgaFeature.MEDICAL_CASE
            ),
            filterEnabledTab(
                timelineTab(TimelineFilter.APPOINTMENT, EgaFeatureTab.APPOINTMENT),
                EgaFeature.APPOINTMENT
            ),
            filterEnabledTab(
                EmbeddedTabEntry(
                    R.string.ega_tab_doctors_title,
                    EgaFeatureTab.PRACTITIONER_LIST,
                    PractitionersTabFactory
                ),
                EgaFeature.PRACTITIONER_LIST
            ),
            filterEnabledTab(
                EmbeddedTabEntry(
                    R.string.ega_tab_medication_title,
                    EgaFeatureTab.MEDICATION,
                    MedicationTabFactory
                ),
                EgaFeature.MEDICATION
            ),
            filterEnabledTab(
                EmbeddedTabEntry(
                    R.string.ega_tab_immunization_title,
                    EgaFeatureTab.IMMUNIZATION,
                    ImmunizationTabFactory
                ),
                EgaFeature.IMMUNIZATION
            ),
            filterEnabledTab(
                EmbeddedTabEntry(
                    R.string.ega_tab_procedure_title,
                    EgaFeatureTab.CHECKUP,
                    CheckupTabFactory
                ),
                EgaFeature.CHECKUP
            ),
            filterEnabledTab(
                timelineTab(TimelineFilter.DOCUMENT, EgaFeatureTab.DOCUMENT),
                EgaFeature.DOCUMENT
            ),
            filterEnabledTab(
                EmbeddedTabEntry(
                    R.string.ega_medical_id_header_title,
                    EgaFeatureTab.MEDICAL_ID,
                    MedicalIdTabFactory
                ),
                EgaFeature.MEDICAL_ID
            )
        )

    /**
     * Resolved on first use, so egaDeps and its scheduler provider must exist by then.
     */
    private val registrationStore by lazy { egaDeps.persistentMasterStore.getEntityStore(RegistrationState::class.java, schedulerProvider()) }

    /**
     * There is no replay: a value emitted while nobody collects is dropped, and tryEmit does not
     * suspend while the 10-slot buffer has room. reLogin therefore subscribes before it starts
     * authentication.
     */
    private val loginResults = MutableSharedFlow<EgaLoginResult>(
        extraBufferCapacity = 10
    )

    /**
     * Guards reLogin so that only one authentication runs at a time.
     */
    private val reLoginMutex = Mutex()
    /**
     * The first caller holds reLoginMutex for the whole flow. Later callers suspend on lock until
     * it is released and then return without authenticating again or seeing the first caller's
     * error. It throws IllegalStateException when there is no configuration service, and rethrows
     * the result's error on Failure.
     */
    private suspend fun reLogin() {
        // tryLock fails only while another reLogin holds the lock.
        val reLoginInProgress = !reLoginMutex.tryLock()
        try {
            if (reLoginInProgress) {
                // reLogin is already in progress. Wait until done; the lock is released again below.
                reLoginMutex.lock()
                return
            }
            // Also holds the shared UI transaction mutex, so other holders of
            // contractDeps.uiTransactionMutex wait until authentication ends.
            contractDeps.uiTransactionMutex.withLock {
                // onSubscription runs after the collector is attached, so the result published by
                // the authentication screen cannot be emitted before anyone listens; first() then
                // stops collecting after one result.
                val result = loginResults.onSubscription {
                    val authConfig = config.egaConfigurationService?.invoke() ?: run { throw IllegalStateException("Missing auth config") }
                    val authCode = contractDeps.healthEngine.authService.requestAuthCode("ega").await()
                    activityNavigator().startActivity(AuthenticationActivity.createIntent(application, authConfig, authCode))
                }.first()
                if (result is EgaLoginResult.Failure) {
                    throw result.error
                }
            }
        } finally {
            // Releases the lock taken either by tryLock or by the waiting lock call.
            reLoginMutex.unlock()
        }
    }

    /**
     * Only destroy events matter: any CommonBaseActivity clears clipboard data, and a
     * HealthEngineActivity also clears the module's subscriptions; an activity of both kinds does
     * both.
     */
    private val applicationCallbackHandler: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                if (activity is CommonBaseActivity) {
                    egaDeps.app.clipboardHelper.clearAll()
                }
                if (activity is HealthEngineActivity) {
                    disposables.clear()
                    terminationDisposables?.clear()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        }

    /**
     * Removes the stored RegistrationState on the scheduler provider's threads; errors are only
     * logged.
     */
    private fun clearStore(store: EntityStore<RegistrationState>) {
        disposables.add(
            store.remove()
                .applySchedulers(schedulerProvider())
                .subscribeBy(onError = LogThrowableHandler)
        )
    }

    private fun activityNavigator() = egaDeps.app.activityNavigator

    /**
     * These accessors query egaDeps on every call instead of storing what it returns.
     */
    private fun checkMissingMedplanConsentUseCase() = egaDeps.useCases.checkForMissingMedplanConsentUseCase()

    private fun clearCacheUseCase() = egaDeps.useCases.clearCachesUseCase()

    private fun domainWhitelistUseCase() = egaDeps.useCases.getDomainWhitelistUseCase()

    private fun consentHistoryUseCase() = egaDeps.useCases.getConsentHistoryEntriesUseCase()

    private fun moduleDataProvider() = egaDeps.egaModuleDataProvider()

    private fun moduleDataReceiver() = egaDeps.egaModuleDataReceiver()

    private fun listNotificationEntriesUseCase() = egaDeps.notification.listEntriesUseCase()

    private fun unreadCountUseCase() = egaDeps.notification.getUnreadCountUseCase()

    private fun openSourceEntriesUseCase() = egaDeps.useCases.getOpenSourceEntriesUseCase()

    private fun loadKvConnectMessagesUseCase() = egaDeps.kvConnect.loadKvConnectMessagesUseCase()

    private fun markAsReadUseCase() = egaDeps.notification.markAsReadUseCase()

    private fun notificationActions() = egaDeps.notification.notificationActions()

    private fun registrationStore() = registrationStore

    private fun schedulerProvider() = egaDeps.schedulerProvider

    private fun sessionInteractor() = sessionInteractor.value

    private fun wipeAllUsersUseCase() = egaDeps.useCases.wipeAllUsersUseCase()

    /**
     * Resolved once through SessionInteractorProvider, on first use.
     */
    private val sessionInteractor: Lazy<SessionInteractor> = lazy(SessionInteractorProvider)

    /**
     * Returns a factory; each call to that factory creates a new TimelineFragment for the filter.
     */
    private fun TimelineFragmentFactory(timelineFilter: TimelineFilter): () -> TimelineFragment = {
        TimelineFragment.newInstance(
            timelineFilter
        )
    }

    /**
     * Keeps the entry only if the feature is activated at the moment tabEntries is read.
     */
    private fun filterEnabledTab(
        embeddedTabEntry: EmbeddedTabEntry,
        egaFeature: EgaFeature
    ): EmbeddedTabEntry? {
        return embeddedTabEntry.takeIf {
            EgaFeatureConfigProvider.checkIfActivated(egaFeature)
        }
    }

    /**
     * The Boolean is filtered to true, so the medication timeline tab opens only on a true result;
     * false completes without action.
     */
    private fun subscribeMedplanConsent(targetActivity: HealthEngineActivity) {
        disposables.add(
            checkMissingMedplanConsentUseCase().execute()
                .filter(::isTrue)
                .applySchedulers(schedulerProvider())
                .subscribeBy(
                    onError = LogSubscribeErrorHandler,
                    onSuccess = {
                        navigateToTab(
                            targetActivity,
                            TimelineFilter.MEDICATION
                        )
                    }
                )
        )
    }

    private fun navigateToTab(targetActivity: HealthEngineActivity, timelineFilter: TimelineFilter) {
        targetActivity.navigateToTab(
            targetActivity.getString(timelineFilter.titleStringRes)
        )
    }

    private fun timelineTab(
        timelineFilter: TimelineFilter,
        featureTab: EgaFeatureTab
    ) = EmbeddedTabEntry(
        timelineFilter.titleStringRes,
        featureTab,
        TimelineFragmentFactory(timelineFilter)
    )

    /**
     * Returns the result of CompositeDisposable.add, which is false when the composite is already
     * disposed.
     */
    private fun subscribeKvConnectMessages(progressDistributor: ProgressDistributor): Boolean {
        return disposables.add(
            loadKvConnectMessagesUseCase().execute(progressDistributor)
        )
    }

    /**
     * Shows the success dialog only for a stored state marked as a new registration flow;
     * confirming it removes that state through clearStore.
     */
    private fun subscribeRegistration(targetActivity: HealthEngineActivity) {
        disposables.add(
            registrationStore().load()
                .applySchedulers(schedulerProvider())
                .subscribeBy(
                    onError = LogThrowableHandler,
                    onSuccess = { state ->
                        if (state.isNewRegistrationFlow) {
                            targetActivity.showDialog(
                                EgaDialog.Message(
                                    titleRes = R.string.ega_registration_success_title,
                                    messageRes = R.string.ega_registration_success_message,
                                    isCancelable = true,
                                    positiveAction = { clearStore(registrationStore()) }
                                )
                            )
                        }
                    }
                )
        )
    }

    /**
     * Identity predicate used by the filter in subscribeMedplanConsent.
     */
    private fun isTrue(b: Boolean): Boolean {
        return b
    }

    /**
     * The button label is formatted with the calling app's label; a null package name or one the
     * package manager cannot find yields an empty string. Confirming navigates up with RESULT_OK.
     */
    private fun showAppNotActivatedDialog(activity: HealthEngineActivity, packageName: String?) {
        val appName = if (packageName != null) {
            try {
                val packageManager = activity.packageManager
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).let { packageManager.getApplicationLabel(it) }
            } catch (exception: PackageManager.NameNotFoundException) {
                ""
            }
        } else ""

        activity.showDialog(
            EgaDialog.Text(
                titleRes = R.string.ega_dataexchange_service_not_activated_title,
                message1Res = R.string.ega_dataexchange_service_not_activated_text,
                positiveButtonTextString = activity.getString(R.string.ega_dataexchange_service_not_activated_cta_label, appName),
                positiveAction = { navigateUp() }

            )
        )
    }

    private fun showConsentSheet(activity: HealthEngineActivity) {
        activity.showBottomSheet(App2AppConsentBottomSheet(), CONSENT_SHEET_TAG)
    }

    /**
     * Does nothing unless the activity is a NavigatorOwner with a navigator; the sheet is pushed
     * with uncheckDataPool as its argument.
     */
    private fun openDataPoolSelection(activity: AppCompatActivity, uncheckDataPool: DataPool) {
        (activity as? NavigatorOwner)?.navigator?.let {
            it.push(DataPoolSelectionBottomSheet.createInstance(uncheckDataPool))
        }
    }

    private fun navigateUp() {
        activityNavigator().navigateUpTo(AppResultActivityNav(Activity.RESULT_OK))
    }

    /**
     * Works only for activities that implement ProgressDistributor. IN_PROGRESS updates show the
     * view, every other status hides it, and doFinally hides it on completion, error or disposal.
     * The subscription is tied to the activity's ON_DESTROY rather than to disposables.
     */
    override fun subscribeOnProgress(progressView: HuiLoadingNotification, targetActivity: FragmentActivity) {
        (targetActivity as? ProgressDistributor)?.let {
            val progressDisposable = it.progressObservable().applySchedulers(schedulerProvider())
                .doFinally { hideProgress(progressView) }
                .subscribeBy(
                    onError = { logError(it) },
                    onNext =
                    { progress ->
                        when (progress.status) {
                            ProgressStatus.IN_PROGRESS -> {
                                showProgress(progress, progressView, targetActivity)
                            }
                            else -> {
                                hideProgress(progressView)
                            }
                        }
                    }
                )
            targetActivity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    progressDisposable.dispose()
                }
            })
        }
    }

    private fun logError(error: Throwable) {
        Lumber.e(error)
    }

    private fun logoutMessage(): String {
        return "LOGOUT - uninitializing " + javaClass.getSimpleName()
    }

    private fun hideProgress(progressView: HuiLoadingNotification) {
        progressView.visibility = View.GONE
    }

    /**
     * For example, current 3 of max 10 fills the text with "3" and "10" and passes 0.3 to
     * showProgress.
     */
    private fun showProgress(
        progress: Progress,
        progressView: HuiLoadingNotification,
        targetActivity: FragmentActivity
    ) {
        progressView.apply {
            text = targetActivity.getString(
                R.string.ega_progress_bar_text_messages,
                progress.currentProgress.toString(),
                progress.maxProgress.toString()
            )
            // Converting first keeps the fraction: with integer operands 3 / 10 would be 0.
            showProgress(progress.currentProgress.toDouble() / progress.maxProgress)
            visibility = View.VISIBLE
        }
    }

    /**
     * Runs without waiting on scope; block gets true only if reLogin finishes normally.
     * runCatching also catches cancellation, which reports false.
     */
    internal fun triggerReLogin(block: (Boolean) -> Unit) {
        scope.launch {
            block(kotlin.runCatching { reLogin() }.isSuccess)
        }
    }

    companion object {
        const val CONSENT_SHEET_TAG = "CONSENT_SHEET_TAG"
        /**
         * Intent extra key holding a TimelineFilter name for RESULT_NOTIFICATION_CENTER.
         */
        const val NOTIFICATION_TYPE_NAME = "NOTIFICATION_TYP"
        const val BOTTOM_SHEET_TAG = "BottomSheet"
        /**
         * Intent extra key read for RESULT_OPEN_SELECT_DATA_POOL.
         */
        const val DATA_POOL_UNCHECK = "DATA_POOL_UNCHECK"

        const val NOTIFICATION_TIMER_SECONDS = 30L

        /**
         * Request codes matched in onActivityResult.
         */
        const val RESULT_OPEN_SELECT_DATA_POOL = 1
        const val RESULT_NOTIFICATION_CENTER = 2

        /**
         * Set by init; getInstance fails until then.
         */
        private var instance: EgaModule? = null

        /**
         * Replaces any earlier instance and returns the one just stored.
         */
        fun init(egaModule: EgaModule): EgaModule {
            instance = egaModule
            return getInstance()
        }

        /**
         * Throws IllegalStateException if init has not run.
         */
        fun getInstance(): EgaModule {
            val existingInstance = instance

            return if (existingInstance != null) {
                existingInstance
            } else {
                throw IllegalStateException("EgaModule.instance is null. Did you forget to call EgaModule.init()?")
            }
        }
    }
}

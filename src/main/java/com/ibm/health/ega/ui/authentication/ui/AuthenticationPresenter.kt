/*
 * Drives the sign-in screen of an Android view through its whole start-up sequence, using RxJava
 * chains and coroutines that report back to an AuthenticationView. The sequence runs as follows:
 * device exclusion and prerequisites, then the maintenance check, then a Keycloak or OIDC web
 * login, then required actions, then the keypair and recovery check, and finally data pool
 * subscriptions. Results from child screens come back through handleResultOk and
 * handleResultCancelled, keyed by the request codes in the companion object. Every Rx subscription
 * is collected in one CompositeDisposable that unbind clears. Loading state is funnelled through
 * consentSubject, so background threads never touch the view directly. bindView must run first,
 * because later steps read authConfig and authCode.
 */
package com.ibm.health.ega.ui.authentication.ui

import android.content.Intent
import com.ensody.reactivestate.dispatchers
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase
import com.ibm.ega.android.datatransfer.models.DataPoolSubscriptionStatus
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowResult
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.EgaModule
import com.ibm.health.ega.ui.authentication.interactor.ConfiguredAuthenticationInteractor
import com.ibm.health.ega.ui.authentication.requiredactions.RequiredActionPresentation
import com.ibm.health.ega.ui.authentication.requiredactions.key.PendingKeys
import com.ibm.health.ega.ui.authentication.usecase.ExcludedDevicesUseCase
import com.ibm.health.ega.ui.authentication.usecase.IsCorrectKeypairPresentUseCase
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase
import com.ibm.health.ega.ui.authentication.usecase.mapper.LocalUserMapper
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.EgaConfigProvider
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate

/**
 * Holds no threading of its own: the Rx chains switch with schedulers, and suspending work runs in
 * the supplied scope through launchCoroutine.
 */
class AuthenticationPresenter(
    private val configuredAuthenticationInteractor: ConfiguredAuthenticationInteractor,
    private val authenticationInteractor: EgaAuthenticationInteractor,
    private val prerequisitesUseCase: PrerequisitesFulfilledUseCase,
    private val excludedDevicesUseCase: ExcludedDevicesUseCase,
    private val pendingKeysStore: EntityStore<PendingKeys>,
    private val registrationStateStore: EntityStore<RegistrationStates>,
    private val configProvider: EgaConfigProvider,
    private val localUserMapper: LocalUserMapper,
    private val sessionInteractor: SessionInteractor,
    private val keypairPresentUseCase: IsCorrectKeypairPresentUseCase,
    private val dataPoolSubscriptionsUseCase: EgaGetDataPoolSubscriptionsUseCase,
    private val dataTransferInteractor: EgaDataTransferInteractor,
    private val maintenanceInteractor: EgaMaintenanceInteractor,
    private val featureToggleInteractor: EgaFeatureToggleInteractor,
    private val schedulers: SchedulerProvider,
    private val scope: CoroutineScope
) {

    companion object {
        const val REQUIRED_ACTION_EXTRA_KEY = "connectRequiredAction"

        /**
         * These distinct request codes identify which child screen returned, for handleResultOk
         * and handleResultCancelled. A returning code matches only the branches listed there; any
         * other code, including ERROR_SCREEN_REQUEST_CODE, falls through both when blocks without
         * effect.
         */
        const val OIDC_IMPLICIT_FLOW_REQUEST_CODE = 1
        const val REQUIRED_ACTION_REQUEST_CODE = 2
        const val PREREQUISITES_REQUEST_CODE = 3
        const val RECOVERY_REQUEST_CODE = 4
        const val ERROR_SCREEN_REQUEST_CODE = 5
        const val DATA_TRANSFER_CONSENT_ID = 6
    }

    /**
     * Nullable so that unbind can drop the view. Every later callback uses a safe call, so results
     * arriving after unbind are discarded.
     */
    var view: AuthenticationView? = null
    /**
     * lateinit and set only in bindView. checkMaintenanceMode reads it, so calling viewCreated
     * before bindView throws UninitializedPropertyAccessException.
     */
    private lateinit var authConfig: AuthenticationConfig
    /**
     * Needed only by startOidcFlow. When it is null, that flow fails with an
     * IllegalStateException, which reaches view.onError.
     */
    private var authCode: String? = null
    private val disposables = CompositeDisposable()

    /**
     * Carries loading on/off flags rather than consent answers. Because it is a PublishSubject,
     * values emitted before bindView subscribes are lost.
     */
    private val consentSubject = PublishSubject.create<Boolean>()
    /**
     * Set by requestDataPoolsSubscription to the pools whose subscription status is GRANTED, and
     * read again by createDataTransferRequest.
     */
    var dataPools = listOf<DataPool>()

    /**
     * Stores the view, the config and the auth code, then wires the loading stream and the backend
     * config. Call it before viewCreated and again after each unbind, because unbind clears the
     * loading subscription.
     */
    fun bindView(view: AuthenticationView, authConfig: AuthenticationConfig, authCode: String?) {
        this.view = view
        this.authConfig = authConfig
        this.authCode = authCode

        // doOnSubscribe and doOnSuccess in the other chains run on the io thread. Observing the
        // subject on main here moves their loading flags safely onto the UI thread.
        disposables.add(
            consentSubject.observeOn(schedulers.main).subscribeBy(onError = {
                view.loading(false)
                view.onError(it)
            }, onNext = {
                view.loading(it)
            })
        )

        // Registers a lambda that builds the backend config from the bound authConfig;
        // getLocalUser later reads configProvider.config.
        configProvider.setConfigProvider {
            EgaConfigProvider.EgaBackendConfig(
                authConfig.environment,
                authConfig.egaOAuthClientConfig
            )
        }
    }

    fun continueWithRequiredActionResult(requiredAction: RequiredAction) {
        startRequiredActionFlow(requiredAction)
    }

    /**
     * Runs on io inside launchCoroutine, so any failure is logged and shown through view.onError
     * instead of crashing the scope.
     */
    fun createDataTransferRequest(pools: List<DataPool>) {
        launchCoroutine {
            withContext(dispatchers.io) {
                // Each pool's JSON value becomes a group name; converting to a set drops duplicate
                // values before the token request.
                val groups = pools.map {
                    it.jsonValue()
                }.toSet()
                val externalAccessToken = EgaModule.getInstance().config.getDataExchangeAccessToken(groups)
                // A null token is only logged here; the transfer request is still created and
                // passed the null token.
                if(externalAccessToken == null) {
                    Lumber.d {
                        "received consent without a token"
                    }
                }
                else {
                    Lumber.d {
                        "received externalAccessToken"
                    }
                }

                // ignoreElement plus await suspends until the request finishes and discards its
                // result. Navigation below therefore happens only after success, back on the
                // calling context.
                dataTransferInteractor
                    .createForDataPools(
                        dataPools,
                        externalAccessToken
                    )
                    .ignoreElement()
                    .await()
            }
            view?.navigateToNextView()
        }
    }

    fun handleResultCancelled(
        requestCode: Int
    ) {
        // Cancelling any of these four screens closes the whole flow. Other codes are ignored.
        when (requestCode) {
            OIDC_IMPLICIT_FLOW_REQUEST_CODE,
            REQUIRED_ACTION_REQUEST_CODE,
            PREREQUISITES_REQUEST_CODE,
            RECOVERY_REQUEST_CODE -> {
                dismissView()
            }
        }
    }

    fun handleResultOk(
        requestCode: Int,
        data: Intent?
    ) {
        when (requestCode) {
            // The result travels under the extra key "anchor" and is force-cast. Results whose
            // intent has no extras are ignored.
            OIDC_IMPLICIT_FLOW_REQUEST_CODE -> {
                if (data != null && data.extras != null) {
                    val oidcResult =
                        data.getSerializableExtra("anchor") as OidcFlowResult

                    handleOidcResult(oidcResult)
                }
            }
            // A finished required action restarts the required-action flow, which may open another
            // web view.
            REQUIRED_ACTION_REQUEST_CODE -> {
                if (data != null && data.extras != null) {
                    val requiredAction =
                        data.getSerializableExtra(REQUIRED_ACTION_EXTRA_KEY) as RequiredAction

                    startRequiredActionFlow(requiredAction)
                }
            }
            // Once prerequisites are accepted, the flow resumes at the maintenance check.
            PREREQUISITES_REQUEST_CODE -> {
                checkMaintenanceMode()
            }
            // After recovery, the session is checked again before deciding between login and
            // navigation.
            RECOVERY_REQUEST_CODE -> {
                oidcOrNavigationIfLoggedIn()
            }
        }
    }

    /**
     * Takes only the first session state emitted by connect(). If the user is signed in, the
     * feature config is loaded and the view moves on; otherwise, or on error, the full login path
     * starts at checkMaintenanceMode.
     */
    fun oidcOrNavigationIfLoggedIn() {
        disposables.add(
            sessionInteractor
                .connect()
                .firstOrError()
                .subscribeBy(onError = {
                    Lumber.e(it)
                    checkMaintenanceMode()
                }, onSuccess = {
                    if(it.isSignedIn) {
                        // still signed in: load the feature config and continue
                        launchCoroutine {
                            loadConfig()
                            view?.navigateToNextView()
                        }
                    } else {
                        checkMaintenanceMode()
                    }
                })
        )
    }

    /**
     * clear() disposes the current subscriptions but keeps the container usable, so a later
     * bindView can add new ones.
     */
    fun unbind() {
        disposables.clear()
        view = null
    }

    /**
     * Entry point after the view exists. It picks one of three paths: the device is denied,
     * consents are handled silently and the flow jumps straight to the maintenance check, or the
     * stored prerequisites flag decides the next step.
     */
    fun viewCreated() {
        if (excludedDevicesUseCase.isExcluded()) {
            // Turns off the loading indicator before the access-denied screen is shown.
            consentSubject.onNext(false)
            view?.displayAccessDenied()
        } else if (EgaModule.getInstance().handleConsentsSilently) {
            checkMaintenanceMode()
        } else {
            // The success hook sits after observeOn, so it clears loading on main before either
            // branch runs. When prerequisites are missing, a registration entry with
            // isNewRegistrationFlow = true is saved for the current local user.
            disposables.add(
                prerequisitesUseCase.hasPrerequisitesFulfilled()
                    .observeOn(schedulers.main)
                    .subscribeOn(schedulers.io)
                    .doOnSuccess { consentSubject.onNext(false) }
                    .subscribeBy(onError = {
                        view?.onError(it)
                    }, onSuccess = {
                        if (it) {
                            // precondition fulfilled
                            checkMaintenanceMode()
                        } else {
                            // do prerequisites
                            view?.displayPrerequisites()

                            // new registration flow
                            saveAuthenticationState(
                                RegistrationState(
                                    user = localUserMapper.toString(getLocalUser()),
                                    isNewRegistrationFlow = true
                                )
                            )
                        }
                    })
            )
        }
    }

    /**
     * Upserts the entry for the current local user, starting from an empty list if nothing is
     * stored. For example, stored [A(new=true)] with local user A and a new state new=false gives
     * [A(new=false)]; with local user B instead, it gives [A(new=true), B(new=false)]. Errors are
     * only logged.
     */
    private fun saveAuthenticationState(state: RegistrationState) {
        disposables.add(
            registrationStateStore
                .loadOrInitialize(
                    Single.just(
                        RegistrationStates(
                            emptyList()
                        )
                    )
                )
                .flatMap { currentStates ->
                    val foundState = findRegistrationState(currentStates, state)

                    // When the user was found, the existing entry is kept and only its
                    // isNewRegistrationFlow flag changes.
                    val updatedList = if (foundState != null) {
                        replaceRegistrationState(currentStates, foundState)
                    } else {
                        appendRegistrationState(currentStates, state)
                    }

                    registrationStateStore.update { it.copy(statesList = updatedList) }
                }
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .subscribeBy(onError = {
                    Lumber.e(it)
                })
        )
    }

    /**
     * Matches on the current local user, not on updatedElement.user. If the list holds several
     * entries for that user, each one is replaced by the same element.
     */
    private fun replaceRegistrationState(
        registrationStates: RegistrationStates,
        updatedElement: RegistrationState
    ) = registrationStates.statesList.map {
        if (it.user == localUserMapper.toString(getLocalUser())) updatedElement
        else it
    }

    private fun appendRegistrationState(
        registrationStates: RegistrationStates,
        state: RegistrationState
    ) = registrationStates.statesList + state

    /**
     * Returns the first entry for the current local user, copied with the new flag, or null when
     * none exists.
     */
    private fun findRegistrationState(
        registrationStates: RegistrationStates,
        state: RegistrationState
    ) = registrationStates.statesList.firstOrNull {
        it.user == localUserMapper.toString(getLocalUser())
    }?.copy(isNewRegistrationFlow = state.isNewRegistrationFlow)

    /**
     * Runs after the pending-keys check. An IllegalStateException is treated as needing recovery.
     * Termination mode takes priority over a correct keypair.
     */
    private fun checkKeypairPresent() {
        disposables.add(
            keypairPresentUseCase.execute().applySchedulers(schedulers)
                .subscribeBy(onError = { error ->
                    if (error is IllegalStateException) {
                        view?.displayRecovery()
                    } else {
                        view?.onError(error)
                    }
                }, onSuccess = { isCorrect ->
                    if(EgaModule.getInstance().isInTerminationMode) {
                        view?.showCancellationInformationScreen()
                    } else if (isCorrect) {
                        // The feature config must be loaded before the data pool subscriptions are
                        // requested, because that step reads the activation toggle.
                        launchCoroutine {
                            loadConfig()
                            requestDataPoolsSubscription()
                        }
                    } else {
                        view?.displayRecovery()
                    }
                })
        )
    }

    /**
     * Fetches the Keycloak login form config and opens it in the web view. The loading flag is on
     * while the request runs and off on either outcome.
     */
    private fun startKeycloakLogin() {
        disposables.add(
            configuredAuthenticationInteractor.getConfigForKeycloakLoginForm()
                .doOnSubscribe { consentSubject.onNext(true) }
                .doOnError { consentSubject.onNext(false) }
                .doOnSuccess { consentSubject.onNext(false) }
                .observeOn(schedulers.main)
                .subscribeOn(schedulers.io)
                .subscribeBy(
                    onError = {
                        view?.onError(it)
                    },
                    onSuccess = {
                        view?.showOidcWebView(it)
                    })
        )
    }

    /**
     * Turns loading on as soon as it subscribes. On a non-maintenance result, the login method
     * follows authConfig.useKeycloakLogin, and that next chain switches loading off.
     */
    private fun checkMaintenanceMode() {
        disposables.add(
            maintenanceInteractor.isInMaintenanceMode()
                .subscribeOn(schedulers.io)
                .observeOn(schedulers.main)
                .doOnSubscribe { view?.loading(true) }
                .subscribeBy(onError = {
                    view?.loading(false)
                    view?.onError(it)
                }, onSuccess = {
                    if (it) {
                        // we are in maintenance mode and cannot continue
                        view?.showMaintenance()
                    } else {
                        if (authConfig.useKeycloakLogin) {
                            startKeycloakLogin()
                        } else {
                            startOidcFlow()
                        }
                    }
                })
        )
    }

    /**
     * fromCallable defers the authCode null check until subscription, so a missing code surfaces
     * as a normal onError with loading reset.
     */
    private fun startOidcFlow() {
        disposables.add(
            Single.fromCallable {
                authCode ?: throw IllegalStateException("no authcode")
            }
                .flatMap {
                    configuredAuthenticationInteractor.prepareOidcFlow(it)
                }
                .doOnSubscribe { consentSubject.onNext(true) }
                .doOnError { consentSubject.onNext(false) }
                .doOnSuccess { consentSubject.onNext(false) }
                .observeOn(schedulers.main)
                .subscribeOn(schedulers.io)
                .subscribeBy(
                    onError = {
                        view?.onError(it)
                    },
                    onSuccess = {
                        view?.showOidcWebView(it)
                    })
        )
    }

    /**
     * The chain can succeed or complete empty. A value means the server demands an action:
     * cancellation shows information, and otherwise the required action is displayed unless it is
     * a migration past its cutoff. Completion without a value means login is done and the flow
     * continues with onPrerequisitesFulfilled.
     */
    private fun handleOidcResult(result: OidcFlowResult) {
        disposables.add(
            authenticationInteractor.oidcFlowCompleted(result)
                .map {
                    RequiredActionPresentation(it)
                }
                .doOnSubscribe { consentSubject.onNext(true) }
                .doOnError { consentSubject.onNext(false) }
                .doOnComplete { consentSubject.onNext(false) }
                .doOnSuccess { consentSubject.onNext(false) }
                .observeOn(schedulers.main)
                .subscribeOn(schedulers.io)
                .subscribeBy(
                    onError = {
                        handleOidcFlowError(it)
                    },
                    onSuccess = { presentation: RequiredActionPresentation ->
                        if (presentation.isCancellation) {
                            view?.showCancellationInformationScreen()
                        }
                        else if (!isMigrationDeadlinePassed(presentation)) {
                            view?.displayRequiredAction(presentation)
                        }
                    },
                    onComplete = {
                        onPrerequisitesFulfilled()
                    })
        )
    }

    /**
     * Only migration actions can be blocked; the comparison uses the device's current local date
     * against a fixed cutoff.
     */
    private fun isMigrationDeadlinePassed(requiredAction: RequiredActionPresentation): Boolean {
        return requiredAction.isMigration && LocalDate.now().isAfter(LocalDate.of(2022, 3, 31))
    }

    /**
     * runCatching catches any Throwable from block, including coroutine cancellation; each one is
     * logged and passed to view.onError.
     */
    private fun launchCoroutine(block: suspend () -> Unit) {
        scope.launch {
            runCatching {
                block()
            }
                .recover {
                    Lumber.e(it)
                    view?.onError(it)
                }
        }
    }

    // after a failed OIDC flow, checks the keypair and shows recovery if it is missing or invalid
    private fun handleOidcFlowError(error: Throwable) {
        disposables.add(
            keypairPresentUseCase.execute()
                .doOnSubscribe {
                    consentSubject.onNext(true)
                }
                .doOnError { consentSubject.onNext(false) }
                .observeOn(schedulers.main)
                .subscribeOn(schedulers.io)
                .subscribeBy(onError = { error ->
                    if (error is IllegalStateException) {
                        saveAuthenticationState(
                            RegistrationState(
                                user = localUserMapper.toString(getLocalUser()),
                                isNewRegistrationFlow = false
                            )
                        )
                        view?.displayRecovery()
                    } else {
                        view?.onError(error)
                    }

                }, onSuccess = { isCorrect ->
                    if (!isCorrect) {
                        saveAuthenticationState(
                            RegistrationState(
                                user = localUserMapper.toString(getLocalUser()),
                                isNewRegistrationFlow = false
                            )
                        )
                        view?.displayRecovery()
                    } else {
                        // A correct keypair means the OIDC failure had another cause; that
                        // original error is only logged, and loading stays as the chain left it.
                        Lumber.e(error)
                    }
                })
        )
    }

    /**
     * Depends on the config registered in bindView.
     */
    private fun getLocalUser() = configProvider.config.egaOAuthClientConfig.localUser

    private suspend fun loadConfig() {
        withContext(dispatchers.io) {
            val config = featureToggleInteractor.getFeatureConfig().await()
            EgaFeatureConfigProvider.useServerConfig(config)
        }
    }

    /**
     * Reloads the feature config itself before reading the toggle. If subscriptions are not
     * activated, the view navigates on at once, and return@withContext leaves only this block.
     */
    private suspend fun requestDataPoolsSubscription() {
        withContext(dispatchers.io) {
            val config = featureToggleInteractor.getFeatureConfig().await()
            EgaFeatureConfigProvider.useServerConfig(config)
            if (!EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()) {
                withContext(dispatchers.main) { view?.navigateToNextView() }
                return@withContext
            }

            val subscriptions = dataPoolSubscriptionsUseCase.execute().await()

            // Keeps only GRANTED subscriptions. For example, [P1 GRANTED, P2 not granted] yields
            // [P1], which is stored in dataPools and handed to the view.
            val newSubscriptionDataPools = subscriptions
                .filter {
                    it.status == DataPoolSubscriptionStatus.GRANTED
                }
                .map {
                    it.dataPool
                }

            dataPools = newSubscriptionDataPools

            withContext(dispatchers.main) { view?.requestDataPools(dataPools) }
        }
    }

    /**
     * Sends the chosen action to the interactor and opens the returned config in the web view. On
     * failure the view is dismissed rather than shown an error.
     */
    private fun startRequiredActionFlow(requiredAction: RequiredAction) {
        disposables.add(
            authenticationInteractor
                .requiredActionFlowCompleted(requiredAction)
                .doOnSubscribe { consentSubject.onNext(true) }
                .doOnError { consentSubject.onNext(false) }
                .doOnSuccess { consentSubject.onNext(false) }
                .observeOn(schedulers.main)
                .subscribeOn(schedulers.io)
                .subscribeBy(onError = {
                    Lumber.e(it)
                    view?.dismiss()
                }, onSuccess = {
                    view?.showOidcWebView(it)
                })
        )
    }

    private fun dismissView() {
        view?.dismiss()
    }

    /**
     * Marks prerequisites as fulfilled first, then reads the pending-keys flag, defaulting to
     * false when nothing is stored. Pending keys send the user to recovery; otherwise the keypair
     * check runs.
     */
    private fun onPrerequisitesFulfilled() {
        disposables.add(
            prerequisitesUseCase.setPrerequisitesFulfilled()
                .andThen(
                    pendingKeysStore.loadOrInitializeDefault(
                        PendingKeys(
                            keysInPendingState = false
                        )
                    )
                )
                .observeOn(schedulers.main)
                .subscribeOn(schedulers.io)
                .subscribeBy(onError = {
                    Lumber.e(it)
                }, onSuccess = { keys ->
                    if (keys.keysInPendingState) {
                        view?.displayRecovery()
                    } else {
                        checkKeypairPresent()
                    }
                })
        )
    }
}

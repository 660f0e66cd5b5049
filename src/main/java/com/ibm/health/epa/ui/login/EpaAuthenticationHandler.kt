/*
 * Connects the ePA client library's authentication callbacks to the app's login screens and holds
 * the state of one login attempt. triggerLogin calls the library's logIn(). The library answers
 * with showAuthenticationUI, and its callback is held while the user passes the start screen,
 * Keycloak and the ALVI or eGK step. That callback then receives
 * SignatureServiceAuthenticationData, SmartCardAuthenticationData or CancelAuthentication. The
 * library next calls hideAuthenticationUI, which either publishes the outcome on loginResultEvents
 * or drives the cancellation path; many of the shared fields are cleared by resetState during
 * logout.
 */
package com.ibm.health.epa.ui.login

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.authentication.AuthenticationData
import com.ibm.epa.client.model.authentication.AuthenticationHandler
import com.ibm.epa.client.model.authentication.AuthenticationRequestReason
import com.ibm.epa.client.model.authentication.CancelAuthentication
import com.ibm.epa.client.model.authentication.SignatureServiceAuthenticationData
import com.ibm.epa.client.model.authentication.SmartCardAuthenticationData
import com.ibm.epa.client.model.authentication.SmartCardInteractionStatus
import com.ibm.epa.client.model.error.DeviceUnknownException
import com.ibm.epa.client.model.error.EpaException
import com.ibm.epa.client.model.error.InactivityException
import com.ibm.epa.client.model.error.UserCancelledException
import com.ibm.epa.client.model.event.Event
import com.ibm.health.common.annotations.Abort
import com.ibm.health.common.annotations.Continue
import com.ibm.health.common.logging.Lumber
import com.ibm.health.common.navigation.android.ActivityNavigator
import com.ibm.health.common.navigation.android.IntentDestination
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.HealthEngine
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.BaseEpaModule
import com.ibm.health.epa.ui.consent.usecases.SyncLocalConsentsUseCase
import com.ibm.health.epa.ui.internalEpaUiConfig
import com.ibm.health.epa.ui.login.alvitokenresult.AlviTokenResultActivityNav
import com.ibm.health.epa.ui.login.keycloak.KeycloakWebviewActivityNav
import com.ibm.health.epa.ui.navigator.AuthenticationNavigator
import com.ibm.health.epa.ui.notification.LoginNotificationRepository
import com.ibm.health.epa.ui.settings.pin.input.InputCodesActivityNav
import com.ibm.health.epa.ui.consent.models.toConsent
import com.ibm.health.epa.ui.consent.repository.ConsentRepository

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

import org.threeten.bp.LocalTime

class EpaAuthenticationHandler(
    private val coroutineScope: CoroutineScope,
    private val alviHost: String,
    private val alviPort: Int,
    private val activityNavigator: ActivityNavigator,
    private val consentAcceptanceRepository: ConsentAcceptanceRepository,
    private val epaLoginRepository: EpaLoginRepository,
    private val sessionState: SessionState,
    private val syncLocalConsentsUseCase: SyncLocalConsentsUseCase,
    private val loginNotificationRepository: LoginNotificationRepository,
    private val epaSessionChecker: EpaSessionChecker,
    private val authenticationNavigator: AuthenticationNavigator
) : AuthenticationHandler {
    /**
     * Process-wide holder: init must run before instance or getInstance, which otherwise throw
     * IllegalStateException("not initialized"). init also registers the handler with the library
     * configuration so that the library's callbacks reach it.
     */
    companion object {
        private var handler: EpaAuthenticationHandler? = null

        val instance: EpaAuthenticationHandler
            @JvmName("instance") get() = getInstance()

        fun getInstance() = handler ?: error("not initialized")

        fun init(epaAuthenticationHandler: EpaAuthenticationHandler) {
            handler = epaAuthenticationHandler
            internalEpaUiConfig.authentication.authenticationHandler = epaAuthenticationHandler
        }
    }
    /**
     * Card access number from the last eGK entry, kept so later logins can skip CAN input; it is
     * not overwritten during a PIN change flow.
     */
    internal var can: String = ""
        private set
    /**
     * True from the moment eGK data is handed to the library until hideAuthenticationUI or
     * cancelAuthenticationFlow clears it; while true, onEgkProvided ignores further input.
     */
    private var nfcConnected = false
    /**
     * One-shot flag set by retry. The next showAuthenticationUI stores the callback but opens no
     * UI, then clears the flag.
     */
    private var skipUi = false
    /**
     * Non-null only while logout waits for the cancelled flow to close. In that state
     * hideAuthenticationUI just completes it and skips its usual handling.
     */
    private var hideCompletion: CompletableDeferred<Unit>? = null
    /**
     * null means no logIn() call is running. false means logIn() is running without a UI request.
     * true means showAuthenticationUI has been called for this attempt.
     */
    private var loginState: Boolean? = null
    internal var isSubsequentLogin = false
        private set
    internal var loginType: LoginType? = null
        private set
    internal var newAlviConsentVersion: String? = null


    internal var isPinChangeFlow = false

    /**
     * Set when an NFC read is cancelled, so the next eGK entry reuses the stored CAN and shows
     * only the PIN.
     */
    internal var skipUntilPinNextTime = false
    /**
     * Pending retry action; both retry and restartAuthentication run it once and clear it instead
     * of starting a new login.
     */
    var errorHandler: (() -> Unit)? = null
    var wasInLoginFlow = false
    /**
     * Screen that was showing when authentication was first requested; it is captured only while
     * null, so it survives repeated requests until resetState.
     */
    internal var preAuthenticationIntent: IntentDestination? = null
    internal var reason: AuthenticationRequestReason? = null
    /**
     * The library's decision callback for the current request. It is invoked at most once, with
     * credentials or a cancellation, and then nulled.
     */
    private var decisionCallback: ((AuthenticationData) -> Unit)? = null
    val authProgress = MutableStateFlow(0.0)
    /**
     * tryEmit never suspends. With no subscriber the event is dropped, and a slow subscriber can
     * fall up to 10 events behind before tryEmit fails.
     */
    val loginResultEvents = MutableSharedFlow<LoginResult>(extraBufferCapacity = 10)
    /**
     * Read by hideAuthenticationUI when the library reports UserCancelledException, then reset to
     * ABORT there.
     */
    private var cancellationAction: CancellationAction = CancellationAction.ABORT

    /**
     * Replaced by each startLoginActivity and completed by onLoginDone, so
     * startLoginActivity(true) suspends until the start screen reports the login as done.
     */
    private var loginCompletion = CompletableDeferred<Unit>()

    private fun navigateToEpaLogin() {
        activityNavigator.startActivity(EpaLoginActivityNav())
    }

    /**
     * Clears per-attempt state after logout. hideCompletion and loginCompletion are left as they
     * are.
     */
    private fun resetState() {
        can = ""
        authProgress.value = 0.0
        isSubsequentLogin = false
        isPinChangeFlow = false
        skipUntilPinNextTime = false
        wasInLoginFlow = false
        cancellationAction = CancellationAction.ABORT
        nfcConnected = false
        skipUi = false
        loginType = null
        errorHandler = null
        newAlviConsentVersion = null
        preAuthenticationIntent = null
        reason = null
        decisionCallback = null
        loginState = null
    }

    internal fun startAlvi() {
        Lumber.d { "startAlvi()" }
        activityNavigator.startActivity(AlviTokenResultActivityNav())
    }

    internal fun startEgkLogin() {
        Lumber.d { "startEgkLogin()" }
        isPinChangeFlow = false
        activityNavigator.startActivity(InputCodesActivityNav())
    }

    private fun startKeycloak() {
        Lumber.d { "startKeycloak()" }
        activityNavigator.startActivity(KeycloakWebviewActivityNav())
    }

    /**
     * Refreshes the app login first. On Abort the ePA session is logged out and an app logout is
     * requested; on Continue the login start screen opens.
     */
    private fun startLogin() {
        Lumber.d { "startLogin()" }
        coroutineScope.launch {
            when (contractDeps.healthEngine.authService.refreshLoginIfNeeded()) {
                Abort -> {
                    logout()
                    HealthEngine.getInstance().onAppLogoutRequest(0)
                }
                Continue -> activityNavigator.startActivity(EpaLoginStartActivityNav())
            }
        }
    }

    /**
     * skipUI makes the next showAuthenticationUI store its callback without opening screens, for
     * example when a retry can proceed without user input.
     */
    internal fun retry(skipUI: Boolean = false) {
        skipUi = skipUI
        when (val handler = errorHandler) {
            null -> triggerLogin()
            else -> {
                errorHandler = null
                handler.invoke()
            }
        }
    }

    /**
     * With a pending callback, STEP_BACK only reopens the start screen without terminating and
     * keeps the callback, while any other action cancels the request. Without a callback, an
     * active NFC read is aborted; otherwise the cancellation flow runs directly.
     */
    fun cancelAuthentication(action: CancellationAction) {
        cancellationAction = action
        val callback = decisionCallback
        when {
            callback == null -> {
            }
            action == CancellationAction.STEP_BACK -> coroutineScope.launch { startLoginActivity(false) }
            else -> {
                callback(CancelAuthentication())
                Lumber.d { "Epa Authentication - Invoking decision with CancelAuthentication()" }
                decisionCallback = null
            }
        }
        when (callback) {
            null -> when {
                nfcConnected -> {
                    internalEpaUiConfig.authentication.cancelNfcConnection()
                    skipUntilPinNextTime = true
                }
                else -> coroutineScope.launch { cancelAuthenticationFlow(action) }
            }
        }
    }

    /**
     * Returns true when a library request is waiting. Otherwise it starts a login, which leads to
     * a new showAuthenticationUI, and returns false.
     */
    internal fun checkDecision(): Boolean = if (decisionCallback == null) {
        triggerLogin()
        false
    } else {
        true
    }

    /**
     * Record id passed in authentication data: the represented person's KVNR during a
     * representative login, else null.
     */
    fun getRepresentativeRecordId(): String? =
        if (contractDeps.representativeLoginRepository.isRepresentativeLogin.value) {
            contractDeps.representativeLoginRepository.representedKvnr.value
        } else {
            null
        }

    /**
     * The server grant is awaited first, so if it fails the local consent version is neither saved
     * nor cleared from newAlviConsentVersion.
     */
    suspend fun grantAlviConsent(consentVersion: String) {
        withContext(dispatchers.io) {
            ConsentRepository.instance.grantConsent(ConsentTypeContent.ALVI.toConsent(consentVersion)).await()
            consentAcceptanceRepository.saveLocalConsentVersion(ConsentTypeContent.ALVI, consentVersion)
            newAlviConsentVersion = null
        }
    }

    /**
     * Only the parsed events are published; the XML form is not used.
     */
    override fun handleLoginNotifications(events: List<Event>, eventsXml: String) {
        loginNotificationRepository.notifications.value = events
    }

    /**
     * During logout this only releases the waiting logout. Otherwise the session checker stops
     * after a failed LOG_IN and restarts in every other case, and the error type selects the
     * result event or cancellation path.
     */
    override fun hideAuthenticationUI(error: EpaException?) {
        Lumber.d { "Epa Authentication - Invocation: hideAuthenticationUI($error)" }
        val deferred = hideCompletion
        when {
            deferred == null -> {
                when {
                    error != null && reason == AuthenticationRequestReason.LOG_IN -> epaSessionChecker.stop()
                    else -> epaSessionChecker.start()
                }
                when {
                    // On success the start screen is shown and awaited before the result is
                    // emitted, so subscribers see the event only after onLoginDone.
                    error == null -> coroutineScope.launch {
                        startLoginActivity()
                        // Throws inside the coroutine if reason was never set by
                        // showAuthenticationUI.
                        when (reason ?: throw IllegalStateException("reason isn't set")) {
                            AuthenticationRequestReason.LOG_IN -> {
                                loginResultEvents.tryEmit(LoginResult.LoginSuccess)
                                isSubsequentLogin = true
                                BaseEpaModule.getInstance().onLoginSuccess()
                            }
                            AuthenticationRequestReason.ADD_PERMISSION, AuthenticationRequestReason.REPLACE_PERMISSION ->
                                loginResultEvents.tryEmit(LoginResult.AddReplacePermissionSuccess)
                        }
                    }
                    error is DeviceUnknownException -> loginResultEvents.tryEmit(LoginResult.ShowDeviceErrorUnknown)
                    // The action is copied now because cancellationAction is reset to ABORT right
                    // after this block, before the coroutine runs.
                    error is UserCancelledException -> {
                        val action = cancellationAction
                        coroutineScope.launch { cancelAuthenticationFlow(action) }
                    }
                    // Inactivity is handled like a user step back; for LOG_IN this restarts the
                    // login after the start screen completes.
                    error is InactivityException -> coroutineScope.launch { cancelAuthenticationFlow(CancellationAction.STEP_BACK) }
                    else -> loginResultEvents.tryEmit(LoginResult.Error(error))
                }
                cancellationAction = CancellationAction.ABORT
                nfcConnected = false
            }
            else -> deferred.complete(Unit)
        }
    }

    internal fun isPermissionFlow() = reason in listOf(
        AuthenticationRequestReason.ADD_PERMISSION,
        AuthenticationRequestReason.REPLACE_PERMISSION
    )

    /**
     * Any pending request is cancelled first, and the logout waits until hideAuthenticationUI
     * confirms the flow closed before calling the library's logOut. Errors are logged and
     * swallowed, so resetState may be skipped if a step throws.
     */
    internal suspend fun logout() {
        try {
            epaSessionChecker.stop()
            val callback = decisionCallback
            if (callback != null) {
                hideCompletion = CompletableDeferred()
                callback.invoke(CancelAuthentication())
                // Completed by hideAuthenticationUI once the cancelled flow has been closed
                hideCompletion?.await()
                hideCompletion = null
                Lumber.d { "Epa Authentication - Invoking decision with CancelAuthentication()" }
                decisionCallback = null
            }
            // An NFC read in progress is aborted only when no request was pending to cancel
            // through the callback.
            if (callback == null && nfcConnected) {
                internalEpaUiConfig.authentication.cancelNfcConnection()
            }
            internalEpaUiConfig.authentication.logOut()
            resetState()
        } catch (t: Throwable) {
            Lumber.e(t)
        }
    }

    fun markAlviConsentAsGranted(consentVersion: String) {
        newAlviConsentVersion = consentVersion
    }

    /**
     * Without a chosen login type the user returns to method selection. Otherwise the stored
     * method is cleared for login and configuration errors, and a login error either steps back
     * (permission flows) or starts logIn() again.
     */
    fun onAlviAuthenticationError(alviError: AlviError) {
        if (loginType == null) {
            navigateToEpaLogin()
            return
        }
        when (alviError) {
            AlviError.LoginError -> {
                resetLoginMethod()
                if (isPermissionFlow()) {
                    cancelAuthentication(CancellationAction.STEP_BACK)
                } else {
                    restartAuthentication(true)
                }
            }
            AlviError.CreateError, AlviError.AlviConfigurationAuth, AlviError.NotProcessedYet -> {
                resetLoginMethod()
                navigateToEpaLogin()
            }
            AlviError.TokenNotProvided -> cancelAuthentication(CancellationAction.ABORT)
        }
    }

    /**
     * Must be called after showAuthenticationUI. It throws MissingKVNRException without a session
     * KVNR and MissingDecisionException without a pending callback. A configured
     * overrideAuthenticationData replaces the built data.
     */
    suspend fun onAlviTokenProvided(token: String) {
        val kvnr = sessionState.kvnr?.uppercase() ?: throw MissingKVNRException()
        withContext(dispatchers.io) {
            (decisionCallback ?: throw MissingDecisionException()).invoke(
                internalEpaUiConfig.overrideAuthenticationData ?: SignatureServiceAuthenticationData(
                    alviHost,
                    alviPort,
                    token,
                    kvnr,
                    null,
                    getRepresentativeRecordId()
                )
            )
        }
        Lumber.d { "Epa Authentication - Invoking decision on alvi token provided" }
        decisionCallback = null
        loginType = LoginType.ALVI
    }

    /**
     * Repeated submissions while a card read is active are ignored. In a PIN change flow the
     * stored CAN is kept, and the given CAN is used only for this request.
     */
    fun onEgkProvided(can: String, pin: String) {
        if (nfcConnected) {
            return
        }
        val kvnr = sessionState.kvnr?.uppercase() ?: throw MissingKVNRException()
        if (!isPinChangeFlow) {
            this.can = can
        }
        (decisionCallback ?: throw MissingDecisionException()).invoke(
            SmartCardAuthenticationData(pin, can, kvnr, null, getRepresentativeRecordId())
        )
        Lumber.d { "Epa Authentication - Invoking decision with SmartCardAuthenticationData(***, ***, $kvnr, null, null)" }
        decisionCallback = null
        nfcConnected = true
        loginType = LoginType.EGK
    }

    /**
     * ALVI persists the choice before opening the token screen, which later lets
     * shouldUseAlviWithoutAsking skip the selection.
     */
    fun onEpaLoginSelectionDone(loginType: LoginType) {
        Lumber.d { "onEpaLoginSelectionDone(loginType = ${loginType.name})" }
        coroutineScope.launch {
            when (loginType) {
                LoginType.ALVI -> {
                    withContext(dispatchers.io) {
                        epaLoginRepository.saveAuthLogin().await()
                    }
                    startAlvi()
                }
                LoginType.EGK -> startEgkLogin()
            }
        }
    }

    /**
     * The first pass of a representative login opens the person list and returns, marking the
     * login as subsequent so the next call continues. Later calls sync local consents and then go
     * to ALVI or to method selection.
     */
    suspend fun onKeycloakDone() {
        Lumber.d { "onKeycloakDone()" }
        when {
            contractDeps.representativeLoginRepository.isRepresentativeLogin.value && !isSubsequentLogin -> {
                onRepresentativeLogin()
                isSubsequentLogin = true
                return
            }
        }
        syncLocalConsentsUseCase.execute()
        when {
            shouldUseAlviWithoutAsking() -> startAlvi()
            else -> activityNavigator.startActivity(EpaLoginActivityNav())
        }
    }

    /**
     * Stamps the login time and releases any startLoginActivity(true) that is waiting.
     */
    fun onLoginDone() {
        contractDeps.healthEngine.loginTimeStamp = LocalTime.now()
        loginCompletion.complete(Unit)
    }

    /**
     * Starts Keycloak only when a library request is pending; otherwise it first triggers logIn().
     */
    internal fun onLoginStarted() {
        when {
            checkDecision() -> startKeycloak()
        }
    }

    fun onRepresentativeLogin() {
        authenticationNavigator.openRepresentativeLoginList()
    }

    fun reAuthenticate() {
        cancelAuthentication(CancellationAction.STEP_BACK)
    }

    /**
     * The stored preference is cleared asynchronously, but loginType is cleared at once.
     */
    internal fun resetLoginMethod() {
        coroutineScope.launch {
            withContext(dispatchers.io) {
                epaLoginRepository.clearAuthLogin()
            }
        }
        loginType = null
    }

    /**
     * True when CAN input is shown, and also when skipUntilPinNextTime is set. Example:
     * skipUntilPinNextTime true and CAN "123456" stored skips the CAN screen but still puts it on
     * the back stack.
     */
    internal fun shouldAddCanInputToBackstack(): Boolean = skipUntilPinNextTime || !shouldSkipCanInput()

    /**
     * Example: isSubsequentLogin true with CAN "123456" gives true; any flag combination with an
     * empty CAN gives false.
     */
    internal fun shouldSkipCanInput(): Boolean = (isSubsequentLogin || skipUntilPinNextTime) && can.isNotEmpty()

    /**
     * ALVI is chosen when it was used in this session, or when it was saved as the login method
     * and the ALVI consent is accepted.
     */
    internal fun shouldUseAlviWithoutAsking(): Boolean = loginType == LoginType.ALVI ||
            (epaLoginRepository.getAuthLogin() && consentAcceptanceRepository.isConsentAccepted(ConsentTypeContent.ALVI))

    /**
     * Runs under the shared UI transaction mutex so it does not interleave with other UI
     * transactions. The callback and reason are stored before the skipUi check, so even a skipped
     * UI leaves the request answerable; the finally block unlocks on the early return too.
     */
    override fun showAuthenticationUI(reason: AuthenticationRequestReason, callback: (AuthenticationData) -> Unit) {
        coroutineScope.launch {
            val mutex = contractDeps.uiTransactionMutex
            mutex.lock()
            try {
                this@EpaAuthenticationHandler.wasInLoginFlow = reason == AuthenticationRequestReason.LOG_IN
                this@EpaAuthenticationHandler.cancellationAction = CancellationAction.ABORT
                this@EpaAuthenticationHandler.loginState = true
                this@EpaAuthenticationHandler.reason = reason
                this@EpaAuthenticationHandler.decisionCallback = callback
                this@EpaAuthenticationHandler.epaSessionChecker.stop()
                this@EpaAuthenticationHandler.authProgress.value = 0.0
                when {
                    skipUi -> {
                        skipUi = false
                        return@launch
                    }
                }
                // Only the first request of an attempt records the current screen.
                this@EpaAuthenticationHandler.let {
                    when {
                        preAuthenticationIntent == null -> preAuthenticationIntent = activityNavigator.current
                    }
                }
                Lumber.d { "Epa Authentication - Invocation: showAuthenticationUI($reason, $callback), preAuthenticationIntent = ${this@EpaAuthenticationHandler.preAuthenticationIntent}" }
                this@EpaAuthenticationHandler.restartAuthentication(false)
            } finally {
                mutex.unlock()
            }
        }
    }

    /**
     * Ignored while a logIn() call is already running. loginState is false during the call, and
     * showAuthenticationUI switches it to true.
     */
    internal fun triggerLogin() {
        coroutineScope.launch {
            // A login is already running
            if (loginState != null) {
                return@launch
            }
            errorHandler = null
            try {
                Lumber.d { "Epa Authentication - Calling internalEpaUiConfig.authentication.logIn()" }
                loginState = false
                internalEpaUiConfig.authentication.logIn()
                // Still false means the library finished without asking for UI, so success is
                // reported here; when UI was shown, hideAuthenticationUI reports it instead.
                when {
                    loginState == false -> BaseEpaModule.getInstance().onLoginSuccess()
                }
            } catch (t: Throwable) {
                Lumber.e(t)
            } finally {
                loginState = null
            }
        }
    }

    /**
     * Called by the library; the value is published as is.
     */
    override fun updateAuthenticationProgress(progress: Double) {
        Lumber.d { "Epa Authentication - Invocation: updateAuthenticationProgress($progress)" }
        this.authProgress.value = progress
    }

    /**
     * Status changes are only logged; no UI state depends on them.
     */
    override fun updateSmartCardInteractionStatus(status: SmartCardInteractionStatus) {
        Lumber.d { "Epa Authentication - Invocation: updateSmartCardInteractionStatus($status)" }
    }

    /**
     * A pending errorHandler takes priority over starting a login. The login timestamp is set only
     * when it is still unset, so an earlier timestamp is kept.
     */
    private fun restartAuthentication(callLoginAgain: Boolean) {
        authProgress.value = 0.0
        when (val handler = errorHandler) {
            null -> {
                when (contractDeps.healthEngine.loginTimeStamp) {
                    null ->
                        contractDeps.healthEngine.loginTimeStamp = LocalTime.now()
                }
                when {
                    // callLoginAgain starts logIn() directly. Otherwise the login is refreshed
                    // first through startLogin.
                    callLoginAgain -> triggerLogin()
                    else -> startLogin()
                }
            }
            else -> {
                errorHandler = null
                handler.invoke()
            }
        }
    }

    /**
     * For LOG_IN, STEP_BACK waits for the start screen to complete and then calls logIn() again,
     * while other actions publish a logout. Other reasons only show the start screen.
     */
    private suspend fun cancelAuthenticationFlow(cancellationAction: CancellationAction) {
        when {
            reason == AuthenticationRequestReason.LOG_IN -> when (cancellationAction) {
                CancellationAction.STEP_BACK -> {
                    startLoginActivity(true)
                    restartAuthentication(true)
                }
                else -> BaseEpaModule.getInstance().publishLogoutOrFail(0)
            }
            else -> startLoginActivity(true)
        }
        nfcConnected = false
    }

    /**
     * With terminate false the screen opens without waiting for onLoginDone.
     */
    private suspend fun startLoginActivity(terminate: Boolean = true) {
        Lumber.d { "navigateToPreAuthentication -> EpaLoginStartActivityNav" }
        loginCompletion = CompletableDeferred()
        activityNavigator.startActivity(EpaLoginStartActivityNav(terminate))
        when {
            terminate -> loginCompletion.await()
        }
    }

    /**
     * No handler state changes when the library reports an invalidated token.
     */
    override fun didInvalidateSignatureServiceToken(token: String) {

    }

    /**
     * Library reports of a failed logout leave the handler state unchanged.
     */
    override fun didLogOutWithError(error: EpaException) {
    }
}

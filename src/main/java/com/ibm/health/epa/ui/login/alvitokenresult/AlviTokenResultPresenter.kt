/*
 * Drives the ALVI login. It may first create the ALVI with an "alvi_create" insurance token, then
 * requests an "alvi" token and hands it to EpaAuthenticationHandler, turning the LoginResult into
 * view events. A token comes either directly from the auth service or, when the service returns an
 * Intent, through the view's requestToken and a CompletableDeferred that onTokenResult completes.
 * Early exits go through notifyViewAndAbort, which queues an event and throws
 * AlviTokenResultException; runAlviFlow swallows that exception. The file-level isRepairingAccount
 * flag outlives presenter instances, so one failed login can trigger a single re-authentication
 * that forces ALVI creation on the next run.
 */
package com.ibm.health.epa.ui.login.alvitokenresult

import com.ensody.reactivestate.dispatchers
import com.ibm.epa.client.model.error.AuthenticationException
import com.ibm.health.common.logging.Lumber
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.contract.contractDeps
import com.ibm.health.epa.ui.common.base.BaseScopedPresenter
import com.ibm.health.epa.ui.common.errorhandling.AlviAuthenticationException
import com.ibm.health.epa.ui.login.AlviError
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.LoginResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.rx2.await

// Set while a re-authentication is running to repair an account whose alvi may not have been created
private var isRepairingAccount = false

class AlviTokenResultPresenter(
    val launcherScope: CoroutineScope,
    private val createAlviService: CreateAlviService,
    private val consentAcceptanceRepository: ConsentAcceptanceRepository,
) : BaseScopedPresenter<AlviTokenResultView>() {

    /**
     * Replaced before each navigated token request. A token delivered while no request is pending
     * completes the old deferred and is dropped when the next request starts.
     */
    private var alviTokenDeferred = CompletableDeferred<String>()

    init {
        // The flow starts only when checkDecision returns true; otherwise the presenter stays
        // idle.
        if (EpaAuthenticationHandler.instance.checkDecision()) {
            launcherScope.launch {
                runAlviFlow()
            }
        }
    }

    override fun afterBind(view: AlviTokenResultView) {
        // not used atm
    }

    private suspend fun runAlviFlow() {
        // Records that creation already ran in this pass, which rules out the repair path below.
        var tried = false
        try {
            // Creation runs when a new consent version is pending or a repair re-authentication is
            // in progress.
            if (EpaAuthenticationHandler.instance.newAlviConsentVersion != null || isRepairingAccount) {
                ensureAlviCreated()
                tried = true
            }

            ensureAlviConsent()

            // Reached only when login completes without throwing, which ends any repair.
            isRepairingAccount = false // reset isRepairingAccount
        } catch (e: AuthenticationException) {
            // The repair runs at most once: not already repairing, not a subsequent login,
            // creation not tried in this run, and ALVI consent accepted. The next run sees
            // isRepairingAccount and forces ensureAlviCreated.
            if (!isRepairingAccount &&
                !EpaAuthenticationHandler.instance.isSubsequentLogin &&
                !tried &&
                consentAcceptanceRepository.isConsentAccepted(ConsentTypeContent.ALVI)
            ) {
                Lumber.d { "Trying to repair user account in case alvi wasn't created" }
                isRepairingAccount = true
                // The current run ends here, and the next run to start sees the flag set.
                EpaAuthenticationHandler.instance.reAuthenticate()
            } else {
                // Clearing the flag here means a repair that fails is not retried. For example,
                // the first failure sets the flag, the next run creates the ALVI with tried true,
                // and a second AuthenticationException lands here.
                isRepairingAccount = false
                eventNotifier {
                    onError(AlviAuthenticationException(e, AlviError.LoginError))
                }
            }
        } catch (e: AlviTokenResultException) {
            // do nothing, this was an internal exception to abort the execution
        } catch (t: Throwable) {
            // This also covers AlviConsentMissing, which is reported as LoginError like any other
            // failure.
            eventNotifier {
                onError(AlviAuthenticationException(t, AlviError.LoginError))
            }
        }
    }

    /**
     * A false result (HTTP 202 from CreateAlviService) and any thrown error both stop the whole
     * flow through notifyViewAndAbort.
     */
    private suspend fun ensureAlviCreated() {
        try {
            val createAuthToken = requestAlviCreationToken()
            if (!createAlvi(createAuthToken)) {
                notifyViewAndAbort { onAlviNotYetProcessed() }
            }
        } catch (e: AlviTokenResultException) {
            // internal exception to abort the execution, pass it on
            throw e
        } catch (e: Throwable) {
            // Any other failure, including an error in the token request, is reported as
            // CreateError.
            notifyViewAndAbort { onError(AlviAuthenticationException(e, AlviError.CreateError)) }
        }
    }

    private suspend fun createAlvi(ticket: String): Boolean {
        // Consent for the pending version is granted only after the service reports success.
        val createAlviSuccess = createAlviService.createAlvi(ticket)
        if (createAlviSuccess) {
            EpaAuthenticationHandler.instance.newAlviConsentVersion?.let {
                EpaAuthenticationHandler.instance.grantAlviConsent(it)
            }
        }
        return createAlviSuccess
    }

    private suspend fun requestAlviAuthToken(): String =
        requestInsuranceToken("alvi", EpaAuthenticationHandler.instance.isSubsequentLogin)

    /**
     * Always a first-login request, because isSubsequentLogin defaults to false.
     */
    private suspend fun requestAlviCreationToken() = requestInsuranceToken("alvi_create")

    fun onTokenResult(token: String) {
        // complete has no effect on an already completed deferred, so only the first token for
        // each request counts.
        alviTokenDeferred.complete(token)
    }

    fun onActivityResultError(@Suppress("UNUSED_PARAMETER") resultCode: Int) =
        launcherScope.launch {
        }

    private suspend fun ensureAlviConsent() {
        // Login goes ahead if a new consent version is pending or ALVI consent was accepted
        // earlier; otherwise AlviConsentMissing ends the run.
        if (EpaAuthenticationHandler.instance.newAlviConsentVersion != null ||
            consentAcceptanceRepository.isConsentAccepted(ConsentTypeContent.ALVI)
        ) {
            loginWithAlviToken(requestAlviAuthToken())
        } else {
            throw AlviConsentMissing()
        }
    }

    private suspend fun loginWithAlviToken(alviToken: String) {
        // onSubscription hands over the token only after the collector is subscribed, so a result
        // emitted in reply is not missed; first() then takes that one result.
        val result = EpaAuthenticationHandler.instance.loginResultEvents
            .onSubscription { EpaAuthenticationHandler.instance.onAlviTokenProvided(alviToken) }
            .first()

        when (result) {
            LoginResult.LoginSuccess -> eventNotifier { onLoginSuccess() }
            LoginResult.AddReplacePermissionSuccess -> eventNotifier { onAddOrReplacePermissionSuccess() }
            // Unlike the success cases, this one aborts with AlviTokenResultException, so
            // runAlviFlow skips resetting isRepairingAccount.
            LoginResult.ShowDeviceErrorUnknown -> notifyViewAndAbort { onErrorDeviceUnknown() }
            is LoginResult.Error -> throw result.error
        }
    }

    private suspend fun requestInsuranceToken(
        configuration: String,
        isSubsequentLogin: Boolean = false
    ): String {
        Lumber.d { "requestInsuranceToken(configuration = $configuration, isSubsequentLogin = $isSubsequentLogin)" }

        // The auth service call runs on the IO dispatcher, and await suspends until the Rx result
        // arrives.
        val authResult = withContext(dispatchers.io) {
            contractDeps.healthEngine.authService
                .requestInsuranceTokenIntent(configuration, isSubsequentLogin).await()
        }

        return when (authResult) {
            is AuthService.AuthResult.Direct -> authResult.code
            is AuthService.AuthResult.Navigation -> {
                // The new deferred is installed before the view is told to navigate, so the code
                // from onActivityResult completes this request's deferred.
                alviTokenDeferred = CompletableDeferred()
                eventNotifier { requestToken(authResult.intent) }
                alviTokenDeferred.await()
            }
        }
    }

    private fun notifyViewAndAbort(block: AlviTokenResultView.() -> Unit) {
        eventNotifier { block() }
        // Thrown after the event is queued so that callers stop; runAlviFlow catches it without
        // reporting anything.
        throw AlviTokenResultException()
    }
}

package com.ibm.health.epa.ui.login.keycloak

import android.net.Uri
import com.ibm.health.common.logging.Lumber
import com.ibm.health.common.oidc.SessionToken
import com.ibm.health.contract.ConsentAcceptanceRepository
import com.ibm.health.contract.ConsentTypeContent
import com.ibm.health.contract.ConsentTypeContent.ALVI
import com.ibm.health.contract.ConsentTypeContent.CORE_DATA_AGREEMENT
import com.ibm.health.contract.ConsentTypeContent.DATA_PRIVACY
import com.ibm.health.contract.ConsentTypeContent.TERMS_AND_CONDITIONS
import com.ibm.health.contract.ConsentTypeContent.USAGE_AGREEMENT
import com.ibm.health.epa.ui.authconfiguration.AuthConfigurationService
import com.ibm.health.epa.ui.common.SchedulerProvider
import com.ibm.health.epa.ui.common.base.BasePresenter
import com.ibm.health.epa.ui.login.EpaAuthenticationHandler
import com.ibm.health.epa.ui.login.SessionState
import com.ibm.health.epa.ui.login.keycloak.usecase.PrepareDirectAccessGrantUseCase
import com.ibm.health.epa.ui.login.keycloak.usecase.PrepareOidcFlowUseCase
import com.ibm.health.epa.ui.login.keycloak.usecase.SignInWithAuthCode
import com.ibm.health.epa.ui.login.keycloak.utils.AuthCodeParser
import com.ibm.health.epa.ui.login.keycloak.utils.RequiredActionParser
import com.ibm.health.epa.ui.util.applySchedulers
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KeycloakWebviewPresenter(
    private val scope: CoroutineScope,
    private val authConfigurationService: AuthConfigurationService,
    private val prepareOidcFlowUseCase: PrepareOidcFlowUseCase,
    private val prepareDirectAccessGrantUseCase: PrepareDirectAccessGrantUseCase,
    private val signInWithAuthCodeUseCase: SignInWithAuthCode,
    private val sessionState: SessionState,
    private val schedulerProvider: SchedulerProvider,
    private val consentAcceptanceRepository: ConsentAcceptanceRepository,
    private val authCodeParser: AuthCodeParser,
    private val requiredActionParser: RequiredActionParser
) : BasePresenter<KeycloakWebviewView>() {

    /**
     * When set before bind, afterBind loads it instead of starting a flow, and a later successful
     * login shows the success dialog instead of calling handleSuccess.
     */
    var actionUri: String? = null

    override fun afterBind(view: KeycloakWebviewView) {
        // The web view stays hidden until onLoadingFinished shows it.
        this.view?.hideWebView()

        val authConfiguration = authConfigurationService.fetchAuthConfiguration()

        when {
            // actionUri is a mutable property, so the null check gives no smart cast; orEmpty
            // supplies the non-null String.
            actionUri != null -> view.apply { loadUrl(actionUri.orEmpty()) }
            authConfiguration.useDirectAccessGrant -> startDirectAccessGrant()
            else -> startOidcFlow()
        }
    }

    /**
     * The cookies are set before loadUrl so they are already there for the first webflow request.
     */
    private fun startOidcFlow() {
        disposeOnUnbind(prepareOidcFlowUseCase.execute()
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = { handleError(it) },
                onSuccess = { config ->
                    view?.apply {
                        setCookies(config.webflowUrl, config.cookies)
                        loadUrl(config.webflowUrl)
                    }
                }
            )
        )
    }

    private fun startDirectAccessGrant() {
        disposeOnUnbind(prepareDirectAccessGrantUseCase.execute()
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = { handleError(it) },
                onSuccess = { config -> view?.apply { loadUrl(config.webflowUrl) } }
            )
        )
    }

    /**
     * Adds one query fragment for each of four consent types. A type with no local version adds
     * "", so the result can be empty.
     */
    private fun buildConsentParams(): String {
        return consentVersionQuery(TERMS_AND_CONDITIONS) +
                consentVersionQuery(DATA_PRIVACY) +
                consentVersionQuery(USAGE_AGREEMENT) +
                consentVersionQuery(CORE_DATA_AGREEMENT)
    }

    fun clearConsents() {
        consentAcceptanceRepository.revokeConsent(ALVI)
        EpaAuthenticationHandler.instance.resetLoginMethod()
    }

    /**
     * Wraps the web view's error details in an exception so it takes the same handleError path.
     */
    fun errorReceived(errorCode: Int?, errorDescription: CharSequence?, failingUrl: String?) {
        handleError(IllegalStateException("errorCode:$errorCode, errorDescription:$errorDescription, failingUrl:$failingUrl"))
    }

    /**
     * If onKeycloakDone or finish throws, the error is caught here and sent to handleError, which
     * also clears consents.
     */
    fun handleSuccess() {
        scope.launch {
            try {
                EpaAuthenticationHandler.instance.onKeycloakDone()
                view?.apply { finish() }
            } catch (t: Throwable) {
                handleError(t)
            }
        }
    }

    fun handleUrl(url: String?): Boolean {
        if (url == null || !isRedirectUri(url)) return false
        when {
            // The required-action test is a plain substring check on the whole URL.
            isRequiredActionUri(url) -> when (requiredActionParser.getRequiredAction(url)) {
                "EPA_CONSENT_TERMS_AND_CONDITIONS_UPDATE" -> {
                    val actionUri = buildRequiredActionUrl(url, TERMS_AND_CONDITIONS)
                    view?.displayConsentScreen(TERMS_AND_CONDITIONS, actionUri)
                }
                "EPA_CONSENT_DATA_PRIVACY_UPDATE" -> {
                    val actionUri = buildRequiredActionUrl(url, DATA_PRIVACY)
                    view?.displayConsentScreen(DATA_PRIVACY, actionUri)
                }
                "EPA_DATA_VERIFICATION" -> {
                    // Email verification sends every known consent version and no consent
                    // revision.
                    val actionUri = requiredActionParser.getActionUri(url) + buildConsentParams()
                    val email = extractEmail(url)
                    view?.startEmailVerification(actionUri, email)
                }
            }
            else -> onFinalRedirect(url)
        }
        return true
    }

    fun isRedirectUri(uri: String): Boolean = uri.startsWith("ega://")

    internal fun onFinalRedirect(uri: String) {
        view?.hideWebView()

        // Parsing, code exchange and token validation form one Single, so a failure at any step
        // reaches onError and handleError.
        disposeOnUnbind(Single.just(uri)
            .map { parseAuthCode(it) }
            .flatMap { exchangeAuthCode(it) }
            .map { validateSessionToken(it) }
            .applySchedulers(schedulerProvider)
            .subscribeBy(
                onError = { handleError(it) },
                onSuccess = {
                    Lumber.d { "AccessToken obtained" }
                    sessionState.onLoginSuccess(it)
                    if (actionUri != null) {
                        // A flow started from actionUri stops at the dialog; the normal login flow
                        // finishes through handleSuccess.
                        view?.showSuccessDialog()
                    } else {
                        handleSuccess()
                    }
                }
            ))
    }

    fun onLoadingFinished() {
        view?.showWebView()
    }

    fun onLoadingStarted() {
        view?.hideWebView()
    }

    private fun buildRequiredActionUrl(
        url: String,
        consentType: ConsentTypeContent
    ): String {
        // Example: an action URI "A?x=1", revision 3 and local terms version 2 give
        // "A?x=1&consent_revision=3&terms_and_conditions_version=2".
        return requiredActionParser.getActionUri(url) +
                "&consent_revision=${requiredActionParser.getConsentRevision(url)}" +
                consentVersionQuery(consentType)
    }

    private fun isRequiredActionUri(uri: String) = uri.contains("required-action")

    private fun parseAuthCode(uri: String): String {
        val uriObj = Uri.parse(uri)
        // Only error=access_denied is rejected here. Any other redirect goes to authCodeParser.
        if (uriObj?.getQueryParameter("error") == "access_denied") {
            throw IllegalStateException("Access denied")
        }
        return authCodeParser.getAuthCode(uri)
    }

    /**
     * Receives the value that parseAuthCode returned.
     */
    private fun exchangeAuthCode(codeVerifier: String) = signInWithAuthCodeUseCase.execute(codeVerifier)

    private fun validateSessionToken(token: SessionToken): SessionToken {

        // Both the access and refresh tokens must be non-empty, or the login fails before
        // sessionState is updated.
        if (token.accessToken.isNullOrEmpty() || token.refreshToken.isNullOrEmpty()) {
            throw IllegalStateException("No Valid Session token obtained")
        }

        return token
    }

    private fun consentVersionQuery(type: ConsentTypeContent): String {
        // Returns "" when no version is stored locally, and also for types not listed, such as
        // ALVI.
        val version = consentAcceptanceRepository.getLocalVersion(type) ?: return ""
        return when (type) {
            TERMS_AND_CONDITIONS -> "&terms_and_conditions_version=$version"
            DATA_PRIVACY -> "&data_privacy_agreement_version=$version"
            CORE_DATA_AGREEMENT -> "&core_data_agreement_version=$version"
            USAGE_AGREEMENT -> "&usage_agreement_version=$version"
            else -> ""
        }
    }

    private fun extractEmail(requiredActionRedirectUri: String): String {
        // Takes the text after the first "email=" up to the next '&', with no URL decoding. For
        // example, "...&email=a@b&z=1" gives "a@b", and a URL with no "email=" gives "".
        return requiredActionRedirectUri
            .substringAfter("email=", "")
            .substringBefore('&')
    }

    private fun handleError(throwable: Throwable) {
        // Consents are cleared before the view is told, so the revoke and reset happen even if the
        // view is gone.
        clearConsents()
        view?.onError(throwable)
    }
}

/*
 * Wires login, session and account-setting services. The session delegate and session state are
 * created lazily once per instance, and the rest are built fresh on each call. Identity-provider
 * values come from baseEpaDeps.epaModuleConfig() each time they are requested, so they follow the
 * current environment. Keycloak-based use cases share one pattern: a repository over a
 * redirect-free HTTP client, combined with the auth configuration service. Some calls go through
 * baseEpaDeps.login instead of this instance. Smart-card, notification-channel and authentication
 * use cases each take a single repository from internalEpaUiConfig.
 */
package com.ibm.health.epa.ui.di

import android.app.Application
import com.ibm.health.common.gson.gson
import com.ibm.health.contract.contractDeps
import com.ibm.health.contract.authservice.AuthService
import com.ibm.health.epa.ui.BaseEpaModule
import com.ibm.health.epa.ui.authconfiguration.AuthConfigurationService
import com.ibm.health.epa.ui.common.session.EpaSessionDelegate
import com.ibm.health.epa.ui.internalEpaUiConfig
import com.ibm.health.epa.ui.login.EpaLoginRepository
import com.ibm.health.epa.ui.login.SessionState
import com.ibm.health.epa.ui.login.alvitokenresult.CreateAlviService
import com.ibm.health.epa.ui.login.keycloak.datasource.KeycloakDatasource
import com.ibm.health.epa.ui.login.keycloak.repository.KeycloakRepository
import com.ibm.health.epa.ui.login.keycloak.usecase.PrepareDirectAccessGrantUseCase
import com.ibm.health.epa.ui.login.keycloak.usecase.PrepareOidcFlowUseCase
import com.ibm.health.epa.ui.login.keycloak.usecase.SignInWithAuthCode
import com.ibm.health.epa.ui.login.usecase.GetLoginTypeUseCase
import com.ibm.health.epa.ui.prepareLogin.EpaPrepareLoginRepository
import com.ibm.health.epa.ui.settings.usecase.ChangeEmailUseCase
import com.ibm.health.epa.ui.settings.usecase.ChangePinUseCase
import com.ibm.health.epa.ui.settings.usecase.GetEmailUseCase
import com.ibm.health.epa.ui.settings.usecase.LoginUseCase
import com.ibm.health.epa.ui.settings.usecase.UnblockPinUseCase

class EpaLoginDependencies(private val application: Application) {

    /**
     * Built on first access, using the URL, configuration and session state from
     * baseEpaDeps.login. The token URL is a plain string concatenation, so the identity provider
     * URL must end with a slash for the path to join correctly.
     */
    private val sessionDelegateLazy = lazy {
        EpaSessionDelegate(
            tokenUrl = baseEpaDeps.login.identityProviderUrl() + "protocol/openid-connect/token",
            authConfigurationService = baseEpaDeps.login.authConfigurationService(),
            sessionState = baseEpaDeps.login.sessionState
        )
    }
    val epaSessionDelegate get() = sessionDelegateLazy.value

    fun epaLoginRepository() = EpaLoginRepository(application)

    fun loginUseCase(): LoginUseCase = LoginUseCase(internalEpaUiConfig.authentication)

    /**
     * newBuilder starts from the shared client's settings but leaves baseEpaDeps.httpClient
     * unchanged, so other callers still follow redirects.
     */
    private fun createKeycloakDatasource(): KeycloakDatasource = KeycloakDatasource(
        // the datasource reads the identity provider's redirects itself
        httpClient = baseEpaDeps.httpClient.newBuilder().followRedirects(false).build(),
        gson = gson,
    )

    /**
     * Every call creates a new datasource and client, so repositories never share a datasource.
     */
    private fun createKeycloakRepository(): KeycloakRepository = KeycloakRepository(
        baseKeycloakUrl = identityProviderUrl(),
        keycloakDatasource = createKeycloakDatasource(),
    )


    /**
     * The repository and auth configuration come through baseEpaDeps.login rather than this
     * instance's own methods.
     */
    fun signInWithAuthCode(): SignInWithAuthCode = SignInWithAuthCode(
        repository = baseEpaDeps.login.createKeycloakRepository(),
        authConfigService = baseEpaDeps.login.authConfigurationService(),
    )

    /**
     * Unlike the neighbouring factories, this one uses this instance's repository and
     * configuration methods directly.
     */
    fun prepareDirectAccessGrantUseCase(): PrepareDirectAccessGrantUseCase = PrepareDirectAccessGrantUseCase(
        createKeycloakRepository(),
        authConfigurationService()
    )

    fun prepareOidcFlowUseCase(): PrepareOidcFlowUseCase = PrepareOidcFlowUseCase(
        repository = baseEpaDeps.login.createKeycloakRepository(),
        authService = baseEpaDeps.login.authService(),
        authConfigService = baseEpaDeps.login.authConfigurationService(),
    )

    fun unblockPinUseCase(): UnblockPinUseCase = UnblockPinUseCase(
        internalEpaUiConfig.smartCardRepository
    )

    fun changePinUseCase(): ChangePinUseCase = ChangePinUseCase(
        internalEpaUiConfig.smartCardRepository
    )

    fun changeEmailUseCase(): ChangeEmailUseCase = ChangeEmailUseCase(
        internalEpaUiConfig.notificationChannelRepository
    )

    val emailUseCase: GetEmailUseCase
        get() = GetEmailUseCase(
            internalEpaUiConfig.notificationChannelRepository
        )


    val loginTypeUseCase
        get() = GetLoginTypeUseCase()

    /**
     * One SessionState per instance. The session delegate reads it via baseEpaDeps.login, so both
     * refer to the same object when this instance is the global one.
     */
    private val sessionStateLazy = lazy { SessionState() }
    val sessionState: SessionState
        get() = sessionStateLazy.value

    /**
     * Read on every call, so a changed environment in the module config takes effect for the next
     * repository or delegate that is built.
     */
    internal fun identityProviderUrl() =
        baseEpaDeps.epaModuleConfig().environment.identityProviderUrl

    fun authService(): AuthService = contractDeps.healthEngine.authService

    /**
     * The configuration is read when the lambda runs, not when the service is created, so later
     * config changes are picked up.
     */
    fun authConfigurationService() =
        AuthConfigurationService { baseEpaDeps.epaModuleConfig().authConfiguration }

    /**
     * Uses the client without a session and the URL from BaseEpaModule's config, both read when
     * this is called.
     */
    fun createAlviService(): CreateAlviService = CreateAlviService(
        baseEpaDeps.noSessionClient,
        BaseEpaModule.instance.config.createAlviUrl
    )

    fun epaPrepareLoginRepository(): EpaPrepareLoginRepository = EpaPrepareLoginRepository()
}

/*
 * Drives the login screen. After binding, it fills the identity-provider picker from the
 * delegate's OAuth client configurations and wipes the temporary store and then the cache in the
 * background. For a login, the selected client, the environment, and the view's user id and
 * fixed-keys flag are combined into an AuthenticationConfig. That config goes to the view through
 * setFixedKey and then loginWithAuthCode. keycloakLogin and onAuthCodeRequestClick first clear the
 * cookie jar and continue only after that completes. Every Rx chain logs its errors and is
 * registered with addDisposable.
 */
package com.ibm.health.ega.ui.authentication.login

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.LocalUser
import com.ibm.health.common.logging.Lumber
import com.ibm.health.ega.ui.authentication.WipeUserUseCase
import com.ibm.health.ega.ui.authentication.cache.ClearCacheUseCase
import com.ibm.health.ega.ui.authentication.usecase.ClearCookiejarUseCase
import com.ibm.health.ega.ui.authentication.usecase.WipeAllUsersUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.Constants
import com.ibm.health.ega.ui.config.AuthenticationConfig
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.config.EgaEnvironment
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig
import io.reactivex.rxkotlin.subscribeBy
import java.util.UUID

class LoginPresenter(private val wipeAllUsersUseCase: WipeAllUsersUseCase,
                     private val wipeUserUseCase: WipeUserUseCase,
                     private val clearCookiejarUseCase: ClearCookiejarUseCase,
                     private val scheduler: SchedulerProvider,
                     private val temporaryStore: MasterStore,
                     private val clearCacheUseCase: ClearCacheUseCase) : BasePresenter<LoginView>() {

    /**
     * Selected client; it stays null until populateIdentityProviders or changeOAuthClient sets it,
     * and the login methods fall back to EgaOAuthClientConfig.empty while it is null.
     */
    var oAuthClient: EgaOAuthClientConfig? = null

    /**
     * Read once, when the presenter is constructed; with no delegate registered this is null and
     * the picker is never filled.
     */
    var oAuthClientConfigurations: List<EgaOAuthClientConfig>? = DelegateRegistry.delegate?.provideOAuthClientConfigurations()

    /**
     * Points to the environment the app should connect to
     * Default is preconfigured environment from the constants
     */
    var environment: EgaEnvironment = Constants.DEFAULT_ENVIRONMENT

    /**
     * Yields a URL only when the selected tag equals the fixed tag, otherwise null, so
     * onAuthCodeRequestClick then does nothing. Each call makes a new nonce from a random UUID
     * with its dashes removed.
     */
    private fun buildSampleInsurerAuthUrl(): String? {
        // IDP authorization url
        return if (oAuthClient?.identityProviderTag == "sample-insurer") {
            "https://sso.login.example/auth/realms/sample/protocol/openid-connect/auth?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https%3A%2F%2Fsso.login.example%2Fauth%2Frealms%2Fdev%2Fbroker%2Fsample-insurer%2Fendpoint&scope=openid&nonce=${UUID.randomUUID().toString().replace("-", "")}"
        } else null
    }

    private fun resolveLocalUser(): LocalUser {
        // A null view or an empty id both give DefaultUser; orEmpty below only satisfies the
        // nullable call.
        return if (view?.nonDefaultUserId.isNullOrEmpty()) {
            LocalUser.DefaultUser
        } else
            LocalUser.Other(view?.nonDefaultUserId.orEmpty())
    }

    private fun populateIdentityProviders() {
        oAuthClientConfigurations?.takeIfNotEmpty()?.let {
            val identityProviderTags = it.map { config -> config.identityProviderTag }
            if (oAuthClient == null) {
                // Only the first entry's id and tag are copied. Position 0 makes the view select
                // that entry, while the other branch passes null and leaves the view's selection
                // alone.
                oAuthClient = EgaOAuthClientConfig(it.first().oAuthClientId, it.first().identityProviderTag)
                view?.updateIdentityProvider(identityProviderTags, 0)
            } else {
                view?.updateIdentityProvider(identityProviderTags)
            }
        }
    }

    fun changeOAuthClient(clientTag: String) {
        // Each matching entry overwrites the last, so with duplicate tags the last one wins; an
        // unknown tag keeps the previous selection.
        oAuthClientConfigurations?.forEach {
            if (it.identityProviderTag == clientTag) oAuthClient = it.copy(localUser = resolveLocalUser())
        }
    }

    fun clearAllUsers() {
        addDisposable(wipeAllUsersUseCase.execute()
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(onError = { Lumber.e(it) }))
    }

    fun clearSelectedUser() {
        addDisposable(wipeUserUseCase.execute(resolveLocalUser())
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(onError = { Lumber.e(it) }))
    }

    val isLocalConfigEnabled: Boolean
        get() = EgaFeatureConfigProvider.isConfigOverwritten()

    fun keycloakLogin() {
        // The user is resolved again here, so an id typed after picking a provider still applies.
        val oAuthClientConfig = oAuthClient?.copy(localUser = resolveLocalUser()) ?: EgaOAuthClientConfig.empty
        val authenticationConfig = AuthenticationConfig(oAuthClientConfig, environment, view?.useFixedKeys
            ?: false, useKeycloakLogin = true)
        view?.setFixedKey(authenticationConfig)

        // Clear the cookie jar before starting the login
        addDisposable(clearCookiejarUseCase.execute().subscribeOn(scheduler.compute).observeOn(
            scheduler.main).subscribeBy(
            onError = { Lumber.e(it) },
            onComplete = {
                view?.loginWithAuthCode(authenticationConfig = authenticationConfig, authCode = "")
            }))
    }

    fun loginWithAuthCode(authCode: String) {
        // A match on the fixed tag forces fixed keys even if the view's toggle is off: true ||
        // false gives true.
        val useFixedKeysForSampleInsurer = oAuthClient?.identityProviderTag == "sample-insurer"
        val oAuthClientConfig = oAuthClient?.copy(localUser = resolveLocalUser())
            ?: EgaOAuthClientConfig.empty
        val authenticationConfig = AuthenticationConfig(oAuthClientConfig, environment, useFixedKeysForSampleInsurer || (view?.useFixedKeys
            ?: false), useKeycloakLogin = false)
        view?.setFixedKey(authenticationConfig)
        view?.loginWithAuthCode(authenticationConfig, authCode)
    }

    fun onAuthCodeReceived(code: String) {
        view?.fillAuthCodeField(code)
    }

    fun onAuthCodeRequestClick() {
        // There is no subscribeOn here, unlike keycloakLogin, so the clearing runs on the
        // subscribing thread.
        addDisposable(clearCookiejarUseCase.execute().observeOn(scheduler.main).subscribeBy(
            onError = { Lumber.e(it) },
            onComplete = {
                buildSampleInsurerAuthUrl()?.let { view?.startAuthCodeRequestFlow(it) }
            }))
    }

    override fun afterBind(view: LoginView) {
        populateIdentityProviders()
        // Wipe the master store, then clear the cache
        addDisposable(temporaryStore.wipe()
            .andThen(clearCacheUseCase.execute())
            .subscribeOn(scheduler.compute)
            .subscribeBy(onError = { Lumber.e(it) }))

        // Progress is hidden at once, without waiting for the wipe to finish.
        view.toggleProgress(false)
    }
}

/*
 * Runs an OIDC sign-in through a Keycloak broker. prepareOidcFlow draws a random nonce, fetches
 * the intermediate redirect and state, builds the broker endpoint URL and publishes the resulting
 * OidcFlowConfig into a BehaviorSubject that callers observe through connectFlowConfig. When the
 * browser returns, oidcFlowCompleted reads the result anchor: a required action is either handled
 * (a cancellation signs in with its action token) or handed back to the caller. Otherwise the code
 * is exchanged for a token, whose nonce must match the stored config before the session is signed
 * in. A config must be published before the completion methods run, because they read the
 * subject's latest value.
 */
package com.ibm.ega.android.profile.interactor

import android.util.Base64
import com.google.gson.JsonParser
import com.ibm.ega.android.common.rx.errorIf
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.httpUrlBuilderFrom
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository
import com.ibm.ega.android.profile.exceptions.AuthenticationException
import com.ibm.ega.android.profile.model.item.authentication.KeycloakIntermediateRedirectResponse
import com.ibm.ega.android.profile.model.item.authentication.KeycloakStateResponse
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowResult
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import java.security.SecureRandom
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope means every caller shares one configSubject, so the config published during
 * preparation is the one later checked on completion.
 */
@Singleton
class AuthenticationInteractor @Inject constructor(
    private val sessionInteractor: SessionInteractor,
    private val authenticationRepository: AuthenticationRepository,
    private val encryptionKeysRepository: EncryptionKeysRepository
) : EgaAuthenticationInteractor {

    /**
     * Keeps only the latest config. firstOrError on it emits that value at once, or waits until
     * the first onNext if nothing has been pushed yet.
     */
    private val configSubject: BehaviorSubject<OidcFlowConfig> = BehaviorSubject.create()

    /**
     * If an [OidcFlowConfig] is not available at connect time, it will be provided at some point using
     * [storeOidcConfiguration] by the calling in code
     */
    override fun connectFlowConfig(): Observable<OidcFlowConfig> = configSubject

    override fun getKeyInformation(): Maybe<KeyInformation> = encryptionKeysRepository.getKeyInformation()

    override fun isKeyPairPresent(): Single<Boolean> = encryptionKeysRepository.isKeyPairPresent()

    /**
     * Get Intermediate redirect uri and cookies.
     *
     * @return cookies and intermediate uri to redirect to before performLogin is invoked
     */
    override fun obtainKeycloakIntermediateRedirect(
        nonce: String,
        hint: String
    ): Single<KeycloakIntermediateRedirectResponse> {
        return authenticationRepository.obtainKeycloakIntermediateRedirect(nonce, hint)
    }

    /**
     * Get state needed for login.
     *
     * @return state and cookies needed
     */
    override fun obtainState(keycloakIntermediateRedirectResponse: KeycloakIntermediateRedirectResponse): Single<KeycloakStateResponse> {
        return authenticationRepository.obtainState(keycloakIntermediateRedirectResponse)
    }

    /**
     * After each sign in via browser the result url needs to be parsed.
     *
     * @return the [RequiredAction] by the IdP or nothing.
     */
    override fun oidcFlowCompleted(result: OidcFlowResult): Maybe<RequiredAction> {
        // If the anchor lacks "required_action=", the filter leaves this Maybe empty and
        // switchIfEmpty runs completeOidcFlowSignIn. An anchor such as "code=abc&state=x" takes
        // that path.
        return Single.just(result)
            .map { it.anchor }
            .flatMapMaybe { anchor ->
                Single.just(anchor).filter {
                    it.contains("required_action=")
                }.map { RequiredAction.of(it) }
            }.flatMap { action ->
                when (action) {
                    is RequiredAction.Cancellation -> {
                        // If fetching the key pair fails, the session is still signed in with the
                        // action token and an empty refresh token. The error still reaches the
                        // subscriber, because doOnError only observes it.
                        encryptionKeysRepository.getKeyPair().toMaybe()
                            .doOnError {
                                action.actionToken?.let { actionToken ->
                                    sessionInteractor.signIn(
                                        SessionToken(
                                            actionToken,
                                            ""
                                        )
                                    )
                                }
                            }
                            .map { pair ->
                                action.actionToken?.let { actionToken ->
                                    sessionInteractor.signIn(
                                        SessionToken(actionToken, ""),
                                        EgaKeyPair(
                                            pair.private,
                                            pair.public
                                        )
                                    )
                                } ?: throw AuthenticationException("No action token provided via required action")
                                // Emits the same action so the caller sees the cancellation was
                                // processed. A null actionToken instead fails the chain with
                                // AuthenticationException before this line.
                                action
                            }
                    }
                    else -> {
                        // Any other required action goes back to the caller unhandled, and no
                        // sign-in happens on this path.
                        Maybe.just(action)
                    }
                }
            }.switchIfEmpty(
                completeOidcFlowSignIn(result).toMaybe()
            )
    }

    override fun prepareOidcFlow(
        authorizationCode: String,
        keycloakBaseUrl: String,
        oAuthClientId: String,
        customerTag: String
    ): Single<OidcFlowConfig> {
        // defer draws a fresh nonce for each subscription instead of fixing one when the method is
        // called.
        return Single.defer {
            // The nonce is the decimal text of a random long and may be negative.
            // completeOidcFlowSignIn later compares it with the token's nonce claim.
            Single.just(SecureRandom().nextLong().toString())
                .flatMap { nonce ->
                    authenticationRepository.obtainKeycloakIntermediateRedirect(nonce, customerTag)
                        .flatMap { redirectResponse -> authenticationRepository.obtainState(redirectResponse) }
                        .map { keycloakStateResponse ->
                            createFlowConfig(
                                authorizationCode,
                                keycloakBaseUrl,
                                oAuthClientId,
                                customerTag,
                                keycloakStateResponse,
                                nonce
                            )
                        }
                        .doOnSuccess { configSubject.onNext(it) }
                }
        }
    }

    /**
     * Once the [requiredAction] have been satisfied the [OidcFlowConfig] needs to be amended with the requiredAction uri.
     *
     * @return the updated [OidcFlowConfig]
     */
    override fun requiredActionFlowCompleted(requiredAction: RequiredAction): Single<OidcFlowConfig> {
        // Waits for or takes the stored config and passes actionUriWithParams() as the first
        // argument of copy. The copy is then stored, so later reads of the subject see it.
        return firstFlowConfig()
            .map { it.copy(requiredAction.actionUriWithParams()) }
            .doOnSuccess {
                storeOidcConfiguration(it)
            }
    }

    override
    /**
     * Registers the given [OidcFlowConfig]
     */
    fun storeOidcConfiguration(oidcFlowConfig: OidcFlowConfig) {
        // Pushing a new value replaces what firstFlowConfig and connectFlowConfig subscribers will
        // receive next.
        configSubject.onNext(oidcFlowConfig)
    }

    /**
     * The anchor must contain "code="; otherwise AuthenticationException is raised. The code is
     * exchanged for a token and zipped with the stored config, and a mismatching nonce turns the
     * filtered-empty result into a "Nonce has changed" error. After that the key pair is loaded.
     * On success the session signs in with both token and key pair. On a key pair failure it signs
     * in with the token alone and the error still propagates.
     */
    private fun completeOidcFlowSignIn(result: OidcFlowResult): Completable {
        return Single.just(result)
            .map { it.anchor }
            .errorIf(
                { AuthenticationException("No code found in anchor: $it") },
                { !it.contains("code=") }
            )
            .map { anchor -> extractCode(anchor) }
            .flatMap { code -> authenticationRepository.exchangeCodeForToken(code) }
            .zipWith(firstFlowConfig(), BiFunction { t1, t2 -> Pair(t1, t2) })
            .filter { pair -> parseNonce(pair.first.token) == pair.second.nonce }
            .switchIfEmpty(Single.error(AuthenticationException("Security Error: Nonce has changed")))
            .map { pair -> pair.first }
            .flatMap { token ->
                encryptionKeysRepository.getKeyPair()
                    .map { pair -> Pair(token, pair) }
                    .doOnError { sessionInteractor.signIn(SessionToken(token.token, token.refreshToken)) }
            }.doOnSuccess { pair ->
                sessionInteractor.signIn(
                    SessionToken(pair.first.token, pair.first.refreshToken),
                    EgaKeyPair(pair.second.private, pair.second.public)
                )
            }.toCompletable()
    }

    /**
     * Errors only if the subject completes without a value, and onComplete is never called in this
     * class.
     */
    private fun firstFlowConfig(): Single<OidcFlowConfig> = configSubject.firstOrError()

    private fun createFlowConfig(
        authorizationCode: String,
        keycloakBaseUrl: String,
        oAuthClientId: String,
        customerTag: String,
        keycloakStateResponse: KeycloakStateResponse,
        nonce: String
    ): OidcFlowConfig {
        // With customerTag "acme" and a base ending in "/auth", this yields
        // ".../auth/broker/acme/endpoint?code=C&client_id=ID&state=S".
        val flowUrl =
            httpUrlBuilderFrom(keycloakBaseUrl)
                .addPathSegment("broker")
                .addPathSegment(customerTag)
                .addPathSegment("endpoint")
                .addQueryParameter("code", authorizationCode)
                .addQueryParameter("client_id", oAuthClientId)
                .addQueryParameter("state", keycloakStateResponse.state)
                .build()
                .toString()

        // Carries the nonce for the later token check and the state cookies from the Keycloak
        // response.
        return OidcFlowConfig(
            flowUrl,
            nonce,
            keycloakStateResponse.cookies,
            customerTag
        )
    }

    private fun parseNonce(jwt: String): String {
        // For a JWT "h.p.s", substringBeforeLast('.') gives "h.p" and substringAfter('.') leaves
        // the payload "p".
        val payload = jwt.substringBeforeLast('.').substringAfter('.')

        // The payload is URL-safe Base64 and is decoded into a JSON object. A malformed payload
        // throws here, which fails the calling filter's chain.
        val values = JsonParser().parse(String(Base64.decode(payload, Base64.URL_SAFE))).asJsonObject
        // A token without a nonce claim fails with IllegalStateException rather than matching an
        // empty value.
        return values.get("nonce")?.asString ?: throw IllegalStateException("nonce not given")
    }

    /**
     * For "code=abc&state=x" this returns "abc". If code is the last parameter, everything after
     * "code=" is returned.
     */
    private fun extractCode(anchor: String): String = anchor.substringAfter("code=").substringBefore('&')
}

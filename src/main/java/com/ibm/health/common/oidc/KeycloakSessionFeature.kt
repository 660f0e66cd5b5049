/*
 * Adds the session's access token as a Bearer header to outgoing requests. When a response comes
 * back 401 or 403, it refreshes the token once and replays the request. The feature keeps a mutex
 * and a deferred next to the delegate's token, so concurrent failures share one refresh and
 * requests sent meanwhile wait for it.
 */
package com.ibm.health.common.oidc

import io.ktor.client.HttpClient
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.request.takeFrom
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.util.AttributeKey
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Ktor HTTP client feature that intercepts requests to provide the current
 * access token and intercepts invalid / expired token responses, attempting
 * to refresh the access token if necessary.
 */
class KeycloakSessionFeature(
    private val delegate: SessionDelegate,
    private val repository: KeycloakRepository = KeycloakRepository()
) {
    private val refreshMutex = Mutex()
    /**
     * Non-null only while a refresh runs. It is completed and cleared in the finally block, so
     * waiters resume even if the refresh throws.
     */
    private var refreshDeferred: CompletableDeferred<Unit>? = null

    private suspend fun refreshSession(token: SessionToken) {
        // If a refresh is already in progress, the caller awaits it instead of starting another.
        refreshDeferred?.let { deferred ->
            deferred.await()
            return
        }
        refreshMutex.withLock {
            // If the token no longer matches the one that failed, another caller has already
            // refreshed it, so nothing is done.
            if (delegate.sessionToken != token) return
            val deferred = CompletableDeferred<Unit>()
            refreshDeferred = deferred
            try {
                delegate.sessionToken = repository.refreshToken(
                    delegate.tokenUrl,
                    delegate.clientId,
                    token.refreshToken
                )
            } finally {
                deferred.complete(Unit)
                refreshDeferred = null
            }
        }
    }

    class Config {
        var sessionDelegate: SessionDelegate? = null

        /**
         * Throws IllegalStateException when no delegate was set in the install block.
         */
        internal fun build() = KeycloakSessionFeature(checkNotNull(sessionDelegate))
    }

    companion object : HttpClientFeature<Config, KeycloakSessionFeature> {
        override val key = AttributeKey<KeycloakSessionFeature>("KeycloakSessionFeature")

        private val RetriedKey = AttributeKey<Unit>("KeycloakSessionRetried")

        override fun prepare(block: Config.() -> Unit) = Config().apply(block).build()

        override fun install(feature: KeycloakSessionFeature, scope: HttpClient) {
            val delegate = feature.delegate
            scope.requestPipeline.intercept(HttpRequestPipeline.Before) {
                // Waiting here makes requests sent during a refresh read the new token.
                feature.refreshDeferred?.await()
                val token = delegate.sessionToken ?: return@intercept
                context.headers[HttpHeaders.Authorization] = "Bearer ${token.accessToken}"
            }

            scope.receivePipeline.intercept(HttpReceivePipeline.After) { _ ->
                val token = delegate.sessionToken ?: return@intercept
                val call = context
                // The replayed request carries this marker, so a second 401 or 403 is passed
                // through instead of looping.
                if (call.request.attributes.contains(RetriedKey)) return@intercept
                if (call.response.status !in listOf(
                        HttpStatusCode.Unauthorized,
                        HttpStatusCode.Forbidden
                    )
                ) {
                    return@intercept
                }
                feature.refreshSession(token)
                val client = call.client ?: return@intercept
                // The copy goes through the request interceptor again, which overwrites
                // Authorization with the refreshed token.
                val request = HttpRequestBuilder().takeFrom(call.request)
                request.attributes.put(RetriedKey, Unit)
                val statement = HttpStatement(request, client)
                // The retried response replaces the failed one for the caller.
                proceedWith(statement.execute())
            }
        }
    }
}

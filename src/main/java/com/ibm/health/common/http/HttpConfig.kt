package com.ibm.health.common.http

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.HttpTimeout
import io.ktor.client.features.defaultRequest
import io.ktor.http.DEFAULT_PORT
import io.ktor.http.URLProtocol
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The HTTP clients of the health libraries. Callers derive their own OkHttp client from
 * [okHttpClient] with newBuilder(), so all share one connection pool and dispatcher; ktor clients
 * come from [ktorClient] and run over that client (its proxy settings and URL parsing). The health
 * servers speak HTTPS: a ktor client that sets only a host (no port) reaches it over HTTPS.
 */
class HttpConfig(private val timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS) {

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
            .build()
    }

    /** A new ktor client with the common timeouts and HTTPS, then whatever [block] configures. */
    fun ktorClient(block: HttpClientConfig<*>.() -> Unit = {}): HttpClient = HttpClient(OkHttp) {
        engine { preconfigured = okHttpClient }
        // a request that names no port of its own goes to the HTTPS port of its host
        defaultRequest { if (url.port == DEFAULT_PORT) url.protocol = URLProtocol.HTTPS }
        install(HttpTimeout) {
            connectTimeoutMillis = timeoutMillis
            requestTimeoutMillis = timeoutMillis
            socketTimeoutMillis = timeoutMillis
        }
        block()
    }

    private companion object {
        const val DEFAULT_TIMEOUT_MILLIS = 30_000L
    }
}

val httpConfig: HttpConfig = HttpConfig()

package com.ibm.health.common.security.android.webview

import io.ktor.client.statement.HttpResponse

/** Why a request of a safe web view failed. */
sealed class WebViewError {
    abstract val url: String

    /** The cause, where the request failed without a response. */
    open val error: Throwable?
        get() = null

    /** The server answered [url] with an error status. */
    class HttpError(override val url: String, val response: HttpResponse) : WebViewError()

    /** The request to [url] failed, for example because the host could not be reached. */
    class RequestError(override val url: String, override val error: Throwable) : WebViewError()
}

/*
 * Adds an Accept header of application/json to outgoing OkHttp requests that carry none, and lets
 * requests that already have one pass through.
 */
package com.ibm.ega.android.communication.http

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class AcceptHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        return if (originalRequest.header(ACCEPT) == null) {
            // Requests without an Accept header default to JSON.
            chain.proceed(
                originalRequest.newBuilder()
                    .addHeader(ACCEPT, JSON_TYPE)
                    .build()
            )
        } else {
            // The original request is forwarded as is, so a caller's own Accept value is never
            // replaced.
            chain.proceed(originalRequest)
        }
    }

    companion object {
        const val ACCEPT = "Accept"
        const val JSON_TYPE = "application/json"
    }
}

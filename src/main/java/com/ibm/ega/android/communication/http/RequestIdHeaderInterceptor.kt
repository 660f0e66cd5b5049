/*
 * An OkHttp interceptor that tags each outgoing request with a fresh random UUID under
 * Request-Tracker. handleResponseError reads this header back into ErrorMessage.requestId.
 */
package com.ibm.ega.android.communication.http

import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class RequestIdHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()
                .addHeader(REQUEST_TRACKER, UUID.randomUUID().toString())

        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    companion object {
        const val REQUEST_TRACKER = "Request-Tracker"
    }
}

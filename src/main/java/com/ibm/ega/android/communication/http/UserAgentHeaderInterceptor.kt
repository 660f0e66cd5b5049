package com.ibm.ega.android.communication.http

import okhttp3.Interceptor
import okhttp3.Response

class UserAgentHeaderInterceptor(private val userAgent: String) : Interceptor {

    /**
     * header replaces rather than appends, so a User-Agent already on the request is
     * replaced by this one.
     */
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()
            .header("User-Agent", userAgent)

        val request = requestBuilder.build()
        return chain.proceed(request)
    }

    companion object
}

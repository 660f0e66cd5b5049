/*
 * OkHttp interceptor that adds fixed app-version and platform headers to every request. It also
 * adds a Bearer Authorization header when Preferences returns an auth token.
 */
package de.fendevia.serviceapp.network.security

import de.fendevia.serviceapp.data.repository.preferences.Preferences
import okhttp3.Interceptor
import okhttp3.Response

class AddHekAuthHeaderInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val authToken = Preferences.getAuthToken()

        val builder = chain.request().newBuilder()
        builder.addHeader(APP_VERSION, "5.0.0")
        builder.addHeader(APP_PLATFORM, APP_PLATFORM_ANDROID)

        // A null or empty token sends the request with no Authorization header rather than an
        // empty Bearer value.
        if( authToken != null && authToken.isNotEmpty() ) {
            builder.addHeader("Authorization", "Bearer $authToken" )
        }

        return chain.proceed(builder.build())
    }

    companion object {
        const val APP_VERSION = "APP_VERSION"
        const val APP_PLATFORM = "APP_PLATFORM"
        const val APP_PLATFORM_ANDROID = "ANDROID"
    }
}

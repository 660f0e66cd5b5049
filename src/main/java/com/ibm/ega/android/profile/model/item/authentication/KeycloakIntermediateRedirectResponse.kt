/*
 * Turns an OkHttp redirect response into its parsed Location target plus the raw Set-Cookie header
 * values, and throws instead of returning a partial result.
 */
package com.ibm.ega.android.profile.model.item.authentication

import com.ibm.ega.android.profile.exceptions.AuthenticationException
import java.net.MalformedURLException
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response

data class KeycloakIntermediateRedirectResponse(val url: HttpUrl, val cookies: List<String>) {

    companion object {

        /**
         * A missing Location header raises AuthenticationException, while a present but unparsable
         * one raises MalformedURLException carrying the raw header text.
         */
        @Throws(AuthenticationException::class, MalformedURLException::class)
        private fun parseRedirectUrl(response: Response) =
            response.header("Location")?.let {
                it.toHttpUrlOrNull()
                    ?: throw MalformedURLException(it)
            } ?: throw AuthenticationException("The redirect target was null")

        /**
         * Cookies come from every Set-Cookie header in order, and a response with none yields an
         * empty list.
         */
        @Throws(AuthenticationException::class, MalformedURLException::class)
        fun from(response: Response) =
            KeycloakIntermediateRedirectResponse(parseRedirectUrl(response), response.headers("Set-Cookie"))
    }
}

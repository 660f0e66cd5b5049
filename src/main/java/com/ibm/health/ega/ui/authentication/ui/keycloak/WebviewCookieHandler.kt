/*
 * Bridges OkHttp's cookie jar to the webview's process-wide CookieManager, so HTTP calls and the
 * webview share one cookie store. Loading splits the manager's semicolon-joined string and parses
 * each piece against the request URL, dropping pieces that fail to parse.
 */
package com.ibm.health.ega.ui.authentication.ui.keycloak

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class WebviewCookieHandler : CookieJar {
    private val cookieManager = CookieManager.getInstance()

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // A null or empty cookie string gives an empty list.
        return cookieManager.getCookie(url.toString())
            ?.takeUnless { it.isEmpty() }
            ?.split(";".toRegex())
            ?.dropLastWhile { it.isEmpty() } // remove dummy-empty section
            ?.mapNotNull { Cookie.parse(url, it) }
            ?: emptyList()
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Each cookie is written separately under the full request URL.
        cookies.forEach { cookie ->
            cookieManager.setCookie(url.toString(), cookie.toString())
        }
    }
}

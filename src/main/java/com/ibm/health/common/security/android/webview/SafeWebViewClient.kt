package com.ibm.health.common.security.android.webview

import android.graphics.Bitmap
import android.webkit.WebView
import com.ibm.health.common.http.util.UrlWhitelist
import io.ktor.client.statement.HttpResponse

/**
 * What a web view set up with [initSafe] asks its owner. The web view's http(s) requests are made
 * by the app itself, so the owner sees each response before the page does.
 */
interface SafeWebViewClient {
    /** Whether the page may run JavaScript. */
    val javaScriptEnabled: Boolean
        get() = false

    /** The URLs the web view may load; null lets every URL through. */
    val urlWhitelist: UrlWhitelist?
        get() = null

    /** A request failed, or its response carries an error status. */
    suspend fun onError(error: WebViewError, isPageLoad: Boolean) {}

    /** The server redirects to [url]; true follows the redirect, false stops there. */
    suspend fun onRedirect(url: String, response: HttpResponse, isPageLoad: Boolean): Boolean = true

    /** A response arrived; true hands it to the page, false drops it. */
    suspend fun onResponse(response: HttpResponse, isPageLoad: Boolean): Boolean = true

    fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {}

    fun onPageFinished(view: WebView, url: String?) {}

    /** True means the owner took care of [url] and the web view must not load it. */
    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = false
}

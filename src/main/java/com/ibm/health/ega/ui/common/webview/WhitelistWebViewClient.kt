/*
 * Routes a WebView's navigation and load errors using a whitelist. The whitelist is rebuilt on
 * each read from URLs parsed out of whitelistText plus whatever DelegateRegistry's delegate
 * supplies. shouldOverrideUrlLoading has WebViewHelper classify each URL, then either hands the
 * URL to another activity through the containing view or loads it in this WebView. Page-load
 * errors reach events.onError. HTTP errors first pass through reportError, which maps the code to
 * an exception and drops it once the containing view is finishing or destroyed.
 */
package com.ibm.health.ega.ui.common.webview

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ibm.health.common.android.utils.BaseEvents
import com.ibm.health.common.logging.Lumber
import com.ibm.health.common.security.android.webview.SafeWebViewClient
import com.ibm.health.common.security.android.webview.WebViewError
import com.ibm.health.ega.ui.config.DelegateRegistry

import io.ktor.client.statement.readText

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException

class WhitelistWebViewClient(
    private val webView: WebView,
    private val containingView: WhitelistWebViewClientContainingView,
    override val javaScriptEnabled: Boolean,
    private val whitelistText: String,
    private val events: BaseEvents
) : SafeWebViewClient, WebViewWhitelist {

    private val webViewHelper =
        WebViewHelper(this)

    private val registryWhitelist: List<String>
        get() = DelegateRegistry.delegate?.provideWhitelist()
            ?: emptyList()

    private fun buildErrorMessage(code: Int?, description: CharSequence?) =
        "Webview Error: (Code: $code, Description: $description)"


    /**
     * Recomputed on every access, so registry changes apply to the next check; a missing delegate
     * adds nothing.
     */
    override val whitelist: List<String>
        get() = webViewHelper.retrieveWhiteListUrlsFromText(whitelistText) + registryWhitelist

    override suspend fun onError(error: WebViewError, isPageLoad: Boolean) {

        // Errors from subresources are ignored; only failures of the page load itself are
        // surfaced.
        if (!isPageLoad)
            return

        // An HTTP status such as 500 matches none of the negative WebViewClient error constants in
        // reportError, so it becomes a RuntimeException whose message is the response body.
        if (error !is WebViewError.HttpError)
            events.onError(error.error ?: RuntimeException())
        else
            error.run { reportError(error.response.status.value, error.response.readText()) }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        val inWhiteList = webViewHelper.getWebViewTypeDependOfUrl(url = url)


        val intentAction = inWhiteList?.mapToIntentAction()

        if (intentAction != null) {
            containingView.startActivity(Intent(intentAction, Uri.parse(url)))
        } else
            webView.loadUrl(url)

        // Always true, so the WebView never navigates by itself; every URL is either loaded
        // explicitly or sent out as an intent.
        return true
    }

    private fun reportError(errorCode: Int?, description: CharSequence?) {

        val exception = when (errorCode) {
            WebViewClient.ERROR_CONNECT -> StreamResetException(ErrorCode.CONNECT_ERROR)
            WebViewClient.ERROR_HOST_LOOKUP -> UnknownHostException()
            WebViewClient.ERROR_TIMEOUT -> SocketTimeoutException()
            else -> RuntimeException(description?.toString())
        }

        Lumber.w { buildErrorMessage(errorCode, description) }

        if (!containingView.isFinishing() && !containingView.isDestroyed()) {
            events.onError(exception)
        }
    }
}

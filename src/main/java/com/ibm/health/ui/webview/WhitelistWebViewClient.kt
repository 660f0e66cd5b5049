package com.ibm.health.ui.webview

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient.ERROR_CONNECT
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebViewClient.ERROR_TIMEOUT

import com.ibm.health.common.logging.Lumber
import com.ibm.health.common.security.android.webview.SafeWebViewClient
import com.ibm.health.common.security.android.webview.WebViewError

import io.ktor.client.statement.readText

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException

/**
 * This client contains a whitelist of hosts that are allowed to load inside the
 * [WebView]. If the host of a URL is not included then an action view is send which includes the
 * URL which should be loaded. It is expected that the user will switch to a responsible app in
 * this case.
 */
class WhitelistWebViewClient(
    internal val webView: WebView,
    private val containingView: WhitelistWebViewClientContainingView,
    override val javaScriptEnabled: Boolean,
    private val domainWhitelist: Set<String>,
    private val webViewErrorView: WebViewErrorView,
) : SafeWebViewClient, WebViewWhitelist {

    /**
     * The helper builds its host list from this whitelist once, at construction.
     */
    private val webViewHelper = WebViewHelper(this)

    override val whitelist
        get() = domainWhitelist.toList()

    /**
     * The receiver text becomes the message of the fallback exception. HTTP statuses such as 404
     * never match these negative ERROR_* codes, so they always become a RuntimeException carrying
     * the response body.
     */
    private fun CharSequence?.throwToErrorView(errorCode: Int?) {
        val e = when (errorCode) {
            ERROR_TIMEOUT -> SocketTimeoutException()
            ERROR_CONNECT -> StreamResetException(ErrorCode.CONNECT_ERROR)
            ERROR_HOST_LOOKUP -> UnknownHostException()
            else -> RuntimeException(this?.toString())
        }
        Lumber.w { "Webview Error: (Code: $errorCode, Description: $this)" }
        // The error view is only shown while the host is still alive.
        if (!containingView.isFinishing() && !containingView.isDestroyed())
            webViewErrorView.showTechnicalErrorForWebView(e)
    }

    /**
     * Checks the URL with [WebViewHelper.getWebViewTypeDependOfUrl] and returns the matching
     * Intent Action based on [WebViewHelper.WebViewType.mapToIntentAction] or null
     */
    fun getWebViewTypeDependOfUrl(url: String?) =
        webViewHelper.getWebViewTypeDependOfUrl(url)?.mapToIntentAction()

    /**
     * Handle error
     * Only errors of the main page load (isPageLoad equals true) are handled;
     * they are reported as a technical error.
     */
    override suspend fun onError(error: WebViewError, isPageLoad: Boolean) {
        // In case this is not a page load (i.e. something on the page failed to load)
        // we do nothing
        if (!isPageLoad) return

        (error as? WebViewError.HttpError)?.also { httpError ->
            val statusCode = httpError.response.status.value
            // Reading the body suspends, which is why onError is a suspend function.
            val result = httpError.response.readText()

            result.throwToErrorView(statusCode)
        } ?: run {
            // Non-HTTP errors reach the error view without logging.
            val e = error.error

            if (!containingView.isFinishing() && !containingView.isDestroyed())
                webViewErrorView.showTechnicalErrorForWebView(e
                ?: RuntimeException()
            )
        }
    }

    /**
     * Opens mail, dial and non-whitelisted URLs in another app and closes the containing view.
     *
     * @return true if the URL was handed to another app, false if the WebView loads it itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val intentAction = getWebViewTypeDependOfUrl(url)
        return when {
            // Null covers internal URLs, blank or null URLs, and every URL when no whitelist is
            // given.
            intentAction == null -> false
            else -> {
                // The whole URL becomes the intent data, so mailto and tel targets keep their
                // recipient.
                val intent = Intent(intentAction, Uri.parse(url))
                containingView.startActivity(intent)
                containingView.close()
                true
            }
        }
    }
}

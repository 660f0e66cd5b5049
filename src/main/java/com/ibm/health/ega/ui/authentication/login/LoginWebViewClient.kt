/*
 * Catches navigation in the code-request web view. When the path contains "endpoint", it passes
 * any code query parameter to the callback and hides the view; every other URL is loaded in the
 * same view.
 */
package com.ibm.health.ega.ui.authentication.login

import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.ibm.health.common.security.android.webview.SafeWebViewClient

class LoginWebViewClient (private val onCodeReceived: (String) -> Unit) : SafeWebViewClient {

    override val javaScriptEnabled: Boolean
        get() = true

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.path?.contains("endpoint") == true) {
            uri.getQueryParameter("code")?.let { onCodeReceived(it) }
            // This stops and hides the view even when no code parameter is present.
            view.stopLoading()
            view.visibility = View.GONE
            return true
        } else
            view.loadUrl(url)

        return true
    }
}

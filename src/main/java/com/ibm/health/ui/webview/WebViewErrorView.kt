/*
 * Contract for reporting a failed WebView load, given as a throwable.
 */
package com.ibm.health.ui.webview

interface WebViewErrorView {

    fun showTechnicalErrorForWebView(throwable: Throwable)
}

package com.ibm.health.ega.ui.common.webview

/**
 * shall load the whitelist of urls
 */
interface WebViewWhitelist {
    val whitelist: List<String>?
}

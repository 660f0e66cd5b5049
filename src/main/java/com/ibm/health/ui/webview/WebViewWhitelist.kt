/*
 * Supplies the allowed host list; null disables URL classification in WebViewHelper.
 */
package com.ibm.health.ui.webview

interface WebViewWhitelist {

    val whitelist: List<String>?

}

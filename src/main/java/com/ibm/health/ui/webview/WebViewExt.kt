/*
 * Tears down a WebView: optionally wipes all cookies, then its cache.
 */
package com.ibm.health.ui.webview

import android.webkit.CookieManager
import android.webkit.WebView

fun WebView.clearAndDestroy(clearCookies: Boolean = true) {
    if (clearCookies) CookieManager.getInstance().removeAllCookies(null)
    clearCache(true)
    destroy()
}

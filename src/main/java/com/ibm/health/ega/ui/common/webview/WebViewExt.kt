/*
 * Optionally removes every cookie held by the shared CookieManager, clears this view's cache
 * including disk files, then destroys the view.
 */
package com.ibm.health.ega.ui.common.webview

import android.webkit.CookieManager
import android.webkit.WebView

fun WebView.clearAndDestroy(clearCookies: Boolean = true) {
    if (clearCookies) {
        CookieManager.getInstance().removeAllCookies(null)
    }
    this.clearCache(true)
    this.destroy()
}

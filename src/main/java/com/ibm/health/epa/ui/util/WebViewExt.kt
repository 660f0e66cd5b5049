package com.ibm.health.epa.ui.util

import android.webkit.CookieManager
import android.webkit.WebView

/**
 * Clears the cache and destroys the WebView instance.
 * @param clearCookies optional parameter, whether to clear the cookies or not.
 */
fun WebView.clearAndDestroy(clearCookies: Boolean = true) {
    if (clearCookies) {
        // Removal is asynchronous; with a null callback its completion is not awaited.
        CookieManager.getInstance().removeAllCookies(null)
    }
    this.clearCache(true)
    this.destroy()
}

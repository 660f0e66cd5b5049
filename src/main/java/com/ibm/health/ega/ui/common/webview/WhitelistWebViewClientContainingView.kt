/*
 * Activity-like callbacks WhitelistWebViewClient needs from its hosting screen.
 */
package com.ibm.health.ega.ui.common.webview

import android.content.Intent

interface WhitelistWebViewClientContainingView {

    fun isFinishing(): Boolean

    fun isDestroyed(): Boolean

    fun startActivity(intent: Intent)
}

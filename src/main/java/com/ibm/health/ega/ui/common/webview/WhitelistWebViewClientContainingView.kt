package com.ibm.health.ega.ui.common.webview

import android.content.Intent

/**
 * Host that the client checks before reporting errors and uses to launch intents.
 */
interface WhitelistWebViewClientContainingView {

    val isFinishing: Boolean

    @Suppress("PropertyName")
    val isDestroyed: Boolean

    fun startActivity(intent: Intent)
}

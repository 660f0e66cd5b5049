/*
 * Host screen that launches intents, closes, and reports its lifecycle state.
 */
package com.ibm.health.ui.webview

import android.content.Intent

interface WhitelistWebViewClientContainingView {
    fun startActivity(intent: Intent?)

    fun close()

    fun isFinishing(): Boolean

    fun isDestroyed(): Boolean
}

/*
 * Shows a web page chosen by a WebViewConfiguration that is passed in the launching Intent, inside
 * a WebView checked against a URL whitelist read from assets. createIntent stores the
 * configuration under the same extra key that onCreate reads back. onCreate sets the header title
 * and builds the WhitelistWebViewClient, then loads the link. onDestroy tears the WebView down
 * before the superclass runs. Downloads go to another app, and any dialog action closes the
 * screen.
 */
package com.ibm.health.ega.ui.settings.information.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.DownloadListener
import android.webkit.WebView
import com.ibm.health.common.security.android.webview.initSafe
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.base.BaseActivity
import com.ibm.health.ega.ui.common.webview.WebViewConfiguration
import com.ibm.health.ega.ui.common.webview.WhitelistWebViewClient
import com.ibm.health.ega.ui.common.webview.WhitelistWebViewClientContainingView
import com.ibm.health.ega.ui.common.webview.clearAndDestroy
import com.ibm.health.ui.detailview.header.EgaDetailViewHeader
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurationDelegate
import com.ibm.health.ui.detailview.header.config.DetailHeaderConfigurer
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.util.setTransparentStatusBar

class InformationWebViewActivity : BaseActivity(),
    DetailHeaderConfigurer by DetailHeaderConfigurationDelegate(),
    WhitelistWebViewClientContainingView,
    DialogListener {

    // Opens downloads in an external app via ACTION_VIEW
    private val loadingDialogManager by lazy {
        DownloadListener { url, _, _, _, _ ->
            val intent = Intent("android.intent.action.VIEW")
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ega_settings_informations_webview)
        window.setTransparentStatusBar(false)

        // A missing or wrongly typed extra throws IllegalStateException here, so callers should
        // build the Intent through createIntent.
        val content = intent.extras?.getSerializable("EGA_STATIC_CONTENT_TYPE") as? WebViewConfiguration
                ?: error("No content type passed to InformationWebViewActivity")

        findViewById<EgaDetailViewHeader>(R.id.ega_informations_webview_header).apply {
            setMenuItems(emptyList())
            setBackButtonAction { finish() }
            title = getString(content.titleRes)
        }

        val view = findViewById<WebView>(R.id.ega_informations_webview)
        // The whitelist is read synchronously on each creation and passed as raw text for the
        // client to interpret.
        val whitelistUrls = assets.open("whitelist_urls.json").bufferedReader().use { it.readText() }
        val client = WhitelistWebViewClient(
            webView = view,
            containingView = this,
            javaScriptEnabled = true,
            whitelistText = whitelistUrls,
            events = this
        )
        // This is the same WebView the client was built with, looked up again by id.
        findViewById<WebView>(R.id.ega_informations_webview).apply {
            initSafe(client)
            setDownloadListener(loadingDialogManager)
            loadUrl(content.link)
        }
    }

    override fun onDestroy() {
        // The WebView is cleared and destroyed before the superclass's onDestroy runs.
        findViewById<WebView>(R.id.ega_informations_webview).clearAndDestroy()
        super.onDestroy()
    }

    override fun onDialogAction(dialogId: Int, dialogTag: String) {
        // Any dialog, whatever its id or tag, finishes the activity.
        finish()
    }

    companion object {

        /**
         * The key must match the one onCreate reads, or the activity fails on start.
         */
        fun createIntent(context: Context, webViewConfiguration: WebViewConfiguration) =
            Intent(context, InformationWebViewActivity::class.java)
                .putExtras(
                    Bundle().apply { putSerializable("EGA_STATIC_CONTENT_TYPE", webViewConfiguration) }
                )
    }
}
